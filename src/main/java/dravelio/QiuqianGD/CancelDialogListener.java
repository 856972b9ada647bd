/*
 * Click handler that cancels the dialog it was given, so any cancel listener on that dialog runs
 * before it is dismissed.
 */
package dravelio.QiuqianGD;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener implements android.view.View.OnClickListener {

	CancelDialogListener(DravelioTagTxt activity, Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
	}

	final DravelioTagTxt activity;
	private final Dialog dialog;
}
