package dravelio.QiuqianGD;

import android.content.DialogInterface;
import android.os.Handler;

final class DelayedRestartListener implements DialogInterface.OnClickListener {
	final DravelioStart start;
	
	DelayedRestartListener(DravelioStart start) {
		this.start = start;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new Handler().postDelayed(new RestartRunnable(this), 1000);
	}
}
