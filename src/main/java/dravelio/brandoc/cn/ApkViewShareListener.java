/*
 * Opens an SMS composer with no recipient, whose body recommends the shown app by apkTitle and
 * links to a page built from apkNameEn.
 */
package dravelio.brandoc.cn;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ApkViewShareListener implements View.OnClickListener
{
	final DravelioApkView view;

	ApkViewShareListener(DravelioApkView view)
	{
		this.view = view;
	}

	@Override
	public final void onClick(View v)
	{
		Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		it.putExtra("sms_body", "发现一款很好用的『" + view.apkTitle
				+ "』软件，快去试试：http://www.app-site.example/apk/f/" + view.apkNameEn + ".html");
		view.startActivity(it);
	}
}
