/*
 * Receives the result of ApkDetailFetchThread: it always closes the progress dialog first, then
 * fills the three info TextViews on message 1, or shows a failure toast for any other code.
 */
package dravelio.brandoc.cn;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import dravelio.QiuqianGD.R;

final class ApkViewHandler extends Handler
{
	final DravelioApkView view;

	ApkViewHandler(DravelioApkView view)
	{
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if (view.progressDialog != null)
		{
			view.progressDialog.dismiss();
		}
		switch (msg.what)
		{
		case 1:
			((TextView) view.findViewById(R.id.apk_short_info)).setText(view.shortInfo);
			((TextView) view.findViewById(R.id.apk_long_info)).setText(view.longInfo);
			((TextView) view.findViewById(R.id.apk_extra_info)).setText(view.extraInfo);
			break;
		default:
			DravelioUtils.showToast(view, "数据加载失败，请稍后再试！");
			break;
		}
	}
}
