/*
 * Appends one map per app from the array under key "cat" + index to apk.items, then posts
 * apk.refreshTask to the handler so the list is rebuilt.
 */
package dravelio.brandoc.cn;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从目录 JSON 中读出第 index 类的应用，读完后通知界面刷新
 */
final class ApkListParseThread extends Thread
{
	final DravelioApk apk;
	private final int index;

	ApkListParseThread(DravelioApk apk, int index)
	{
		this.apk = apk;
		this.index = index;
	}

	@Override
	public final void run()
	{
		try
		{
			// For index 2 the array is read from key cat2; a missing key throws before any row is
			// added, and an error partway keeps the rows already appended.
			JSONArray list = new JSONObject(apk.catalogJson).getJSONArray("cat" + index);
			for (int i = 0; i < list.length(); i++)
			{
				JSONObject app = list.getJSONObject(i);
				Map<String, String> item = new HashMap<String, String>();
				item.put("soft_name", app.getString("soft_name"));
				item.put("en_name", app.getString("en_name"));
				item.put("oneword_info", app.getString("oneword_info"));
				apk.items.add(item);
			}
		}
		catch (JSONException e)
		{
			Log.e("LOG_TAG", e.getMessage());
		}
		// Posted even after a parse error, so the screen always refreshes and may show an empty or
		// partial list.
		apk.handler.post(apk.refreshTask);
	}
}
