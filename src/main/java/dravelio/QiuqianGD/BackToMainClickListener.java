package dravelio.QiuqianGD;

import android.content.Intent;
import android.view.View;

final class BackToMainClickListener implements View.OnClickListener {
	final DravelioTagTxt txt;
	
	BackToMainClickListener(DravelioTagTxt txt) {
		this.txt = txt;
	}
	
	@Override
	public final void onClick(View v) {
		final Intent i = new Intent(txt, Qiuqian.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		txt.startActivity(i);
		txt.finish();
	}
}
