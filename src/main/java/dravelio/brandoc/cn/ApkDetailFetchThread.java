/*
 * Background worker for the app detail screen: it parses the reply of
 * DravelioApkView.fetchApkDetail for one app key and hands the outcome to the screen's handler.
 * ApkViewHandler reads shortInfo, longInfo and extraInfo when it gets message 1, so all three
 * fields are written before that message is sent.
 */
package dravelio.brandoc.cn;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取应用详情：成功填入三段文字并发消息 1，否则发 0
 */
final class ApkDetailFetchThread extends Thread
{
	final DravelioApkView view;
	private final String nameEn;

	ApkDetailFetchThread(DravelioApkView view, String nameEn)
	{
		this.view = view;
		this.nameEn = nameEn;
	}

	@Override
	public final void run()
	{
		try
		{
			JSONObject detail = new JSONObject(DravelioApkView.fetchApkDetail(nameEn));
			if (detail.getString("state").equals("1"))
			{
				view.shortInfo = detail.getString("short_info");
				view.longInfo = detail.getString("long_info");
				view.extraInfo = detail.getString("extra_info");
				view.handler.sendEmptyMessage(1);
				return;
			}
		}
		catch (JSONException e)
		{
		}
		// Reached when the reply is not a JSON object, lacks a field, or has a state other than
		// "1"; message 0 makes the handler show its failure toast.
		view.handler.sendEmptyMessage(0);
	}
}
