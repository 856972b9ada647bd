/*
 * Click handler for the 更多 button that opens DravelioApk on top of the main activity, with no
 * extras and without finishing Qiuqian.
 */
package dravelio.QiuqianGD;

import android.content.Intent;
import android.view.View;

import dravelio.brandoc.cn.DravelioApk;

final class ApkButtonListener implements android.view.View.OnClickListener {

	ApkButtonListener(Qiuqian activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 应用推荐
		Intent i = new Intent(activity, DravelioApk.class);
		activity.startActivity(i);
	}

	final Qiuqian activity;
}
