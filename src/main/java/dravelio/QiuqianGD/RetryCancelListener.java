package dravelio.QiuqianGD;

import android.content.DialogInterface;
import android.content.Intent;

final class RetryCancelListener implements DialogInterface.OnClickListener {
	final NetworkCheckRunnable networkCheck;
	
	RetryCancelListener(NetworkCheckRunnable networkCheck) {
		this.networkCheck = networkCheck;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel(); 
		networkCheck.tag.finish();
		
		final Intent i = new Intent(networkCheck.tag, Qiuqian.class);
		networkCheck.tag.startActivity(i);
	}
}
