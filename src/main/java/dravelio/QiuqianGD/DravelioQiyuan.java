/*
 * Shows the prayer instruction screen and keeps the user on it for nine seconds. A timer feeds a
 * countdown task once a second from the start, the draw button starts disabled, and a runnable
 * that receives the activity is posted to run 9000 ms later. Back presses are consumed, and the
 * timer is cancelled when the activity is destroyed.
 */
package dravelio.QiuqianGD;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telead.adlib_android.AdListener;
import com.telead.adlib_android.TeleadView;

import dravelio.brandoc.cn.DravelioUtils;
import dravelio.brandoc.cn.SettingStore;

import java.util.Timer;

public class DravelioQiyuan extends Activity implements AdListener {
	TextView titleText; //标题
	Button leftButton;
    private Button rightButton;
	/**
	 * java.util.Timer runs its tasks on its own background thread, while Android views may only be
	 * changed on the main thread; a Handler created there is the usual bridge.
	 */
	Timer timer = new Timer(); // 计时器
	/**
	 * Nine seconds, matching the 9000 ms delay before the enabling runnable.
	 */
	int countdown = 9; // 倒计时秒数
	Handler handler = new CountdownHandler(this); // 动态显示倒计时
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dravelio_qiyuan);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.dravelio_title);
		this.setTitle("祈愿默念");
		titleText = (TextView) findViewById(R.id.dravelio_title);
		titleText.setText("祈愿默念");
		leftButton = (Button) findViewById(R.id.button_left);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText("摇 签");
		// The listener is attached now, so the button works as soon as it is enabled; until then
		// it is disabled.
		leftButton.setOnClickListener(new OpenTagClickListener(this));
		leftButton.setEnabled(false);
		rightButton = (Button) findViewById(R.id.button_right);
		rightButton.setVisibility(View.INVISIBLE);	
		// The first tick runs immediately (delay 0), then every 1000 ms until the timer is
		// cancelled.
		timer.schedule(new CountdownTimerTask(this), 0, 1000); // 每隔1秒执行一次
		TextView note = (TextView) findViewById(R.id.QiyuanNote); // 说明文字
		note
				.setText("1、先合掌默念“关帝老爷，请指点迷津”三遍。\n2、默念自己姓名（信男/信女 XXX），出生年月日时辰，出生地点，现在居住地址。\n3、请求指点事情，如姻缘、事业、运程、流年、工作、财运……等。\n4、进入“摇取灵签”！\n注：需怀着虔诚的心情求签，每件事每天只能求签一次！");
		Handler delayHandler = new Handler(); // 启动第二步延时
		delayHandler.postDelayed(new EnableButtonRunnable(this), 9000); // 延时9秒
		//--广告部分--
		SettingStore settingStore = new SettingStore(this);
		// The ad view is added when the stored ad setting is 1 or 2; a missing setting defaults to
		// 1.
		if(settingStore.getInt(DravelioUtils.adKey,1)==1||settingStore.getInt(DravelioUtils.adKey,1)==2){
		TeleadView teleadview=new TeleadView(this,Color.BLACK,Color.WHITE,false, 40,null);
		RelativeLayout.LayoutParams p2= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		teleadview.setLayoutParams(p2);
		RelativeLayout adLayout=(RelativeLayout) findViewById(R.id.icelampadlayout);
		adLayout.addView(teleadview);	
		}
	}
	
	//-------返回------------
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  // A first Back event is consumed and the activity stays open; only auto-repeated Back
		  // events and other keys reach super.
		  if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
		   return true;
		  }
		  return super.onKeyDown(keyCode, event);
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further ticks and ends the timer's thread; otherwise the task would
		// keep running and holding this activity after it is destroyed.
		timer.cancel(); // 取消计时器
	}

	public void onReceiveAd(Object arg0) {
	}

	@Override
	public void onPlayFinish() {
	}

	@Override
	public void onFailedToReceiveAd(Object arg0) {
	}
}
