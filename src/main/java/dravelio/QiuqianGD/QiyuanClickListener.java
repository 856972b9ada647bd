/*
 * Click handler for the 求签 button: starts DravelioQiyuan with FLAG_ACTIVITY_CLEAR_TOP, then
 * finishes the main activity so it does not stay in the back stack.
 */
package dravelio.QiuqianGD;

import android.content.Intent;
import android.view.View;

final class QiyuanClickListener implements android.view.View.OnClickListener {

	QiyuanClickListener(Qiuqian activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent(activity, DravelioQiyuan.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(i);
		activity.finish();
	}

	final Qiuqian activity;
}
