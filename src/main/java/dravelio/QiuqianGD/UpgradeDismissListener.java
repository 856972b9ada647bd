/*
 * Click listener for an ordinary view that closes the AlertDialog handed to it at construction, so
 * the dialog must exist before this listener is built.
 */
package dravelio.QiuqianGD;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the upgrade dialog without downloading.
 */
final class UpgradeDismissListener implements android.view.View.OnClickListener {

	UpgradeDismissListener(Qiuqian activity, AlertDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// dismiss rather than cancel, so any cancel listener set on the dialog does not run.
		dialog.dismiss();
	}

	final Qiuqian activity;
	private final AlertDialog dialog;
}
