/*
 * Click handler for the 容我三思 button of the exit dialog, which dismisses the dialog and leaves the
 * main activity running.
 */
package dravelio.QiuqianGD;

import android.app.AlertDialog;
import android.view.View;

final class ExitCancelListener implements android.view.View.OnClickListener {

	ExitCancelListener(Qiuqian activity, AlertDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

	final Qiuqian activity;
	private final AlertDialog dialog;
}
