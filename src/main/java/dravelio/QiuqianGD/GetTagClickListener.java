package dravelio.QiuqianGD;

import android.view.View;

final class GetTagClickListener implements View.OnClickListener {
	final DravelioGetTag tag;
	
	GetTagClickListener(DravelioGetTag tag) {
		this.tag = tag;
	}
	
	@Override
	public final void onClick(View v) {
		tag.showCalculatingDialog();
	}
}
