/*
 * Handler for the half-width star button, with the same check as the full-width one: slot 0 not -1
 * opens the history dialog, otherwise a toast.
 */
package dravelio.QiuqianGD;

import android.view.View;

import dravelio.brandoc.cn.DravelioUtils;

final class HistoryHalfButtonListener implements
		android.view.View.OnClickListener {

	HistoryHalfButtonListener(Qiuqian activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.settingsStore.getInt(TagData.slotKeys[0], -1) != -1) {
			activity.showHistoryDialog();
		} else {
			DravelioUtils.showToast(activity, "您还未保存签支！");
		}
	}

	final Qiuqian activity;

}
