package dravelio.QiuqianGD;

import android.content.Intent;

final class StartMainRunnable implements Runnable {
	final DravelioStart start;
	
	StartMainRunnable(DravelioStart start) {
		this.start = start;
	}
	
	@Override
	public final void run() {
		final Intent mainIntent = new Intent(start, Qiuqian.class);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		start.startActivity(mainIntent);
		start.finish();
	}
}
