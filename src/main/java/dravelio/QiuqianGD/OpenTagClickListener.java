package dravelio.QiuqianGD;

import android.content.Intent;
import android.view.View;

final class OpenTagClickListener implements View.OnClickListener {
	final DravelioQiyuan qiyuan;
	
	OpenTagClickListener(DravelioQiyuan qiyuan) {
		this.qiyuan = qiyuan;
	}
	
	@Override
	public final void onClick(View v) {
		final Intent iSignIntent = new Intent(qiyuan, DravelioGetTag.class);
		iSignIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		qiyuan.startActivity(iSignIntent);
		qiyuan.finish();
	}
}
