/*
 * Dialog button that opens the system wireless settings with request code 0; unlike
 * CancelClickListener, it does not finish the detail screen.
 */
package dravelio.brandoc.cn;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class SettingsClickListener implements DialogInterface.OnClickListener
{
	final DravelioApkView view;

	SettingsClickListener(DravelioApkView view)
	{
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		view.startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 0);
	}
}
