package dravelio.QiuqianGD;

import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import dravelio.brandoc.cn.HttpUtils;
import dravelio.brandoc.cn.DravelioUtils;

final class UpdateCheckThread extends Thread {

	final Qiuqian activity;

	UpdateCheckThread(Qiuqian activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("dravelio_softname", "QiuqianGD"));
		nameValuePairs.add(new BasicNameValuePair("package_name", DravelioUtils.getPackageName(activity)));
		nameValuePairs.add(new BasicNameValuePair("dravelio_soft_version", DravelioUtils.getVersionName(activity)));
		nameValuePairs.add(new BasicNameValuePair("VersionCode", "" + DravelioUtils.getVersionCode(activity)));
		nameValuePairs.add(new BasicNameValuePair("dravelio_key", DravelioUtils.md5("YOUR_APP_KEY")));
		
		nameValuePairs.add(new BasicNameValuePair("dravelio_user_imsi", activity.subscriberId));
		nameValuePairs.add(new BasicNameValuePair("user_DeviceId", activity.deviceId));
		nameValuePairs.add(new BasicNameValuePair("user_SimSerialNumber", activity.simSerialNumber));
		nameValuePairs.add(new BasicNameValuePair("dravelio_phonenum", activity.phoneNumber));
		
		nameValuePairs.add(new BasicNameValuePair("dravelio_phonebrand", Build.BRAND));
		nameValuePairs.add(new BasicNameValuePair("dravelio_phonemodel", Build.MODEL));
		nameValuePairs.add(new BasicNameValuePair("android_version", Build.VERSION.RELEASE));
		nameValuePairs.add(new BasicNameValuePair("dravelio_user_ip", DravelioUtils.getLocalIp()));
		
		String res = HttpUtils.postForm("https://www.appmaker.example/apk/auto_check_info.php", nameValuePairs);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(res);
			String status = jsonObject.getString("status");
			if (status.equals("1")) {
				activity.newVerName = jsonObject.getString("verName");
				activity.newVerCode = jsonObject.getInt("verCode");
				activity.adKey = jsonObject.getInt("adKey");
				activity.softKey = jsonObject.getInt("MySoftKey");
				activity.mmAdKey = jsonObject.getInt("mmadkey");
				activity.mmSoftKey = jsonObject.getInt("mmsoftkey");
				activity.handler.sendEmptyMessage(1);
			} else if (status.equals("2")) { // 带更新说明
				activity.newVerName = jsonObject.getString("verName");
				activity.newVerCode = jsonObject.getInt("verCode");
				activity.newVerInfo = jsonObject.getString("UpdateInfo");
				activity.adKey = jsonObject.getInt("adKey");
				activity.softKey = jsonObject.getInt("MySoftKey");
				activity.mmAdKey = jsonObject.getInt("mmadkey");
				activity.mmSoftKey = jsonObject.getInt("mmsoftkey");
				activity.handler.sendEmptyMessage(2);
			} else {
				activity.handler.sendEmptyMessage(0);
			}
		} catch (JSONException e) {
			Log.e("LOG_TAG", e.getMessage());
			activity.handler.sendEmptyMessage(0); // 服务器数据错误
		}
	}
}
