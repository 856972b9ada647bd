package dravelio.QiuqianGD;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class OpenSettingsListener implements DialogInterface.OnClickListener {
	final NetworkCheckRunnable networkCheck;
	
	OpenSettingsListener(NetworkCheckRunnable networkCheck) {
		this.networkCheck = networkCheck;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		networkCheck.tag.startActivityForResult(new Intent(
				Settings.ACTION_WIRELESS_SETTINGS), 0);
	}
}
