package dravelio.QiuqianGD;

import android.view.View;

final class SaveCheckClickListener implements View.OnClickListener {
	final DravelioTagTxt txt;
	
	SaveCheckClickListener(DravelioTagTxt txt) {
		this.txt = txt;
	}
	
	@Override
	public final void onClick(View v) {
		// 第一个存档位为空表示还没有保存过签
		if (txt.settings.getInt(TagData.slotKeys[0], -1) != -1) {
			txt.showHistoryDialog();
		} else {
			txt.showToast("您还未保存签支！");
		}
	}
}
