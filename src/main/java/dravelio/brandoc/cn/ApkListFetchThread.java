/*
 * Downloads the whole catalog JSON with a keyed form POST, and on a reply whose state is "1" keeps
 * it both in apk.catalogJson and in the ApkListJson preference. Any other outcome falls back to
 * the stored copy, so a later parse still has a catalog without a network.
 */
package dravelio.brandoc.cn;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从服务器更新推荐应用目录并存入 DravelioApkList；取不到时用以前存下的目录
 */
final class ApkListFetchThread extends Thread
{
	final DravelioApk apk;
	private final SharedPreferences store;

	ApkListFetchThread(DravelioApk apk, SharedPreferences store)
	{
		this.apk = apk;
		this.store = store;
	}

	@Override
	public final void run()
	{
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("dravelio_key", DravelioUtils.md5("EXAMPLESTUDIO示例工作室")));
		String res = HttpUtils.postForm("http://www.studio.example/apk/apkjson.php", params);
		try
		{
			if (new JSONObject(res).getString("state").equals("1"))
			{
				apk.catalogJson = res;
				store.edit().putString("ApkListJson", res).commit();
				return;
			}
		}
		catch (JSONException e)
		{
		}
		// When nothing was ever stored, the current catalogJson is kept as the default.
		apk.catalogJson = store.getString("ApkListJson", apk.catalogJson);
	}
}
