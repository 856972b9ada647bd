/*
 * Click handler that dismisses the AlertDialog it holds without cancelling it, so a cancel
 * listener set on that dialog does not run.
 */
package dravelio.QiuqianGD;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the dialog only; DravelioTagTxt stays open.
 */
final class DismissDialogListener implements android.view.View.OnClickListener {

	DismissDialogListener(DravelioTagTxt activity, AlertDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

	final DravelioTagTxt activity;
	private final AlertDialog dialog;
}
