/*
 * Exit button for DravelioTagTxt: dismisses the dialog first, then finishes that activity and
 * calls DravelioApkQuit.exitAll, the same order ExitConfirmListener uses on the main screen.
 */
package dravelio.QiuqianGD;

import android.app.AlertDialog;
import android.view.View;

import dravelio.brandoc.cn.DravelioApkQuit;

final class TagTxtQuitListener implements android.view.View.OnClickListener {

	TagTxtQuitListener(DravelioTagTxt activity, AlertDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		activity.finish();
		DravelioApkQuit.getInstance().exitAll();
	}

	final DravelioTagTxt activity;
	private final AlertDialog dialog;
}
