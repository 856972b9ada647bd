package dravelio.QiuqianGD;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTimerTask extends TimerTask {
	final DravelioQiyuan qiyuan;
	
	CountdownTimerTask(DravelioQiyuan qiyuan) {
		super();
		this.qiyuan = qiyuan;
	}
	
	@Override
	public final void run() {
		Message msg = new Message();
		msg.what = 1;
		qiyuan.handler.sendMessage(msg);
	}
}
