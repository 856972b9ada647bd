package dravelio.QiuqianGD;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler {
	final DravelioQiyuan qiyuan;
	
	CountdownHandler(DravelioQiyuan qiyuan) {
		super();
		this.qiyuan = qiyuan;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 1:
			if (qiyuan.countdown > 0) {
				qiyuan.titleText.setText("祈愿默念 (" + qiyuan.countdown + "秒)");
				--qiyuan.countdown;
			} else {
				qiyuan.titleText.setText("祈愿默念");
			}
			
			break;
		}
	}
}
