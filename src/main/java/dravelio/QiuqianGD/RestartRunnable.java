package dravelio.QiuqianGD;

import android.content.Intent;

final class RestartRunnable implements Runnable {
	final DelayedRestartListener clickListener;
	
	RestartRunnable(DelayedRestartListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public final void run() {
		final Intent restart = new Intent(clickListener.start, Qiuqian.class);
		restart.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		clickListener.start.startActivity(restart);
		clickListener.start.finish();
	}
}
