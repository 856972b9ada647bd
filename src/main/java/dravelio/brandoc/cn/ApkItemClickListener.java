/*
 * Opens the detail screen for a tapped row of the recommended app list, copying the row's en_name,
 * soft_name and oneword_info values into the ApkNameEn, ApkTitle and ApkOneword extras.
 */
package dravelio.brandoc.cn;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class ApkItemClickListener implements AdapterView.OnItemClickListener
{
	final DravelioApk apk;

	ApkItemClickListener(DravelioApk apk)
	{
		this.apk = apk;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Unchecked cast: the list's adapter must yield Map<String, String> rows, as
		// ApkListAdapter does; any other item type throws ClassCastException here.
		Map<String, String> item = (Map<String, String>) parent.getItemAtPosition(position);
		Intent intent = new Intent(apk, DravelioApkView.class);
		intent.putExtra("ApkNameEn", item.get("en_name"));
		intent.putExtra("ApkTitle", item.get("soft_name"));
		intent.putExtra("ApkOneword", item.get("oneword_info"));
		apk.startActivity(intent);
	}
}
