/*
 * Opens a download link for the shown app in whatever activity handles ACTION_VIEW, using
 * apkNameEn three times in the query: as the folder, as the file name, and as a download tag
 * suffixed with _download.
 */
package dravelio.brandoc.cn;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ApkViewDownloadListener implements View.OnClickListener
{
	final DravelioApkView view;

	ApkViewDownloadListener(DravelioApkView view)
	{
		this.view = view;
	}

	@Override
	public final void onClick(View v)
	{
		Uri u = Uri.parse("http://www.appmaker.example/apk/downloadapk.php?dravelio_apk_path=./style/"
				+ view.apkNameEn + "/" + view.apkNameEn + ".apk"
				+ "&download=" + view.apkNameEn + "_download");
		view.startActivity(new Intent(Intent.ACTION_VIEW, u));
	}
}
