package dravelio.QiuqianGD;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final DravelioInfo info;
	
	FinishClickListener(DravelioInfo info) {
		this.info = info;
	}
	
	@Override
	public final void onClick(View v) {
		info.finish();
	}
}
