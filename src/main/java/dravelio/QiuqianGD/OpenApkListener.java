package dravelio.QiuqianGD;

import android.content.Intent;
import android.view.View;

import dravelio.brandoc.cn.DravelioApk;

final class OpenApkListener implements View.OnClickListener {
	final DravelioInfo info;
	
	OpenApkListener(DravelioInfo info) {
		this.info = info;
	}
	
	@Override
	public final void onClick(View v) {
		info.finish();
		Intent app = new Intent(info, DravelioApk.class);
		info.startActivity(app);
	}
}
