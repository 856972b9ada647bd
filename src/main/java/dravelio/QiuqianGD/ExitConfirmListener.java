/*
 * Click handler for the 决意退出 button of the exit dialog, which dismisses the dialog, then finishes
 * the main activity, then calls DravelioApkQuit.exitAll.
 */
package dravelio.QiuqianGD;

import android.app.AlertDialog;
import android.view.View;

import dravelio.brandoc.cn.DravelioApkQuit;

final class ExitConfirmListener implements android.view.View.OnClickListener {

	ExitConfirmListener(Qiuqian activity, AlertDialog dialog) {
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

	final Qiuqian activity;
	private final AlertDialog dialog;
}
