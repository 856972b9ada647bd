/*
 * Turns update-check messages into stored settings on the looper of the thread that built it. For
 * what 1 and 2 it copies Qiuqian's newVerName, newVerCode, adKey, mmAdKey, softKey and mmSoftKey
 * into DravelioSetting and stamps AutoCheckTime. Message 2 also stores newVerInfo and may show the
 * upgrade dialog.
 */
package dravelio.QiuqianGD;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import dravelio.brandoc.cn.DravelioUtils;

final class UpdateHandler extends Handler {
	final Qiuqian activity;

	UpdateHandler(Qiuqian activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		SharedPreferences mySharedPreferences = activity
				.getSharedPreferences("DravelioSetting", Activity.MODE_PRIVATE);
		// Any other what value writes nothing, so AutoCheckTime keeps its old value and the next
		// onCreate starts a check if more than a day has passed.
		switch (msg.what) {
		case 1:
			SharedPreferences.Editor sharedata1 = mySharedPreferences.edit();
			// IsAutoUpdate records which message arrived, 1 or 2.
			sharedata1.putInt("IsAutoUpdate", 1);
			sharedata1.putString("NewsVerName", activity.newVerName);
			sharedata1.putInt("NewsVerCode", activity.newVerCode);
			sharedata1.putInt("AdKey", activity.adKey);
			sharedata1.putInt("MMAdKey", activity.mmAdKey);
			sharedata1.putInt("DravelioSoftKey", activity.softKey);
			sharedata1.putInt("MMSOFTKey", activity.mmSoftKey);
			sharedata1.putLong("AutoCheckTime", System.currentTimeMillis());
			sharedata1.commit();
			break;
		case 2:
			SharedPreferences.Editor sharedata2 = mySharedPreferences.edit();
			sharedata2.putInt("IsAutoUpdate", 2);
			sharedata2.putString("NewsVerName", activity.newVerName);
			sharedata2.putInt("NewsVerCode", activity.newVerCode);
			sharedata2.putString("NewsVerInfo", activity.newVerInfo);
			sharedata2.putInt("AdKey", activity.adKey);
			sharedata2.putInt("DravelioSoftKey", activity.softKey);
			sharedata2.putInt("MMAdKey", activity.mmAdKey);
			sharedata2.putInt("MMSOFTKey", activity.mmSoftKey);
			sharedata2.putLong("AutoCheckTime", System.currentTimeMillis());
			sharedata2.commit();
			// Example: a fetched code of 5 with 4 installed shows the dialog, while equal or lower
			// codes store the data silently.
			if (activity.newVerCode > DravelioUtils.getVersionCode(activity)) {
				activity.showUpgradeDialog(activity.newVerName,
						DravelioUtils.getVersionName(activity), activity.newVerInfo);
			}
			break;
		default:
			break;
		}
	}

}
