/*
 * Runs the shake-to-draw screen: a random lot index is picked at creation, accelerometer samples
 * are turned into a shake speed, and the first fast enough shake swaps the still tube image for a
 * looping swing animation and a looping sound. Tapping the tube and pressing the interpret button
 * are handled by listener objects that receive this activity and can reach its package-visible
 * fields. Runnables posted 5000 ms and 6500 ms after a shake carry the sequence on. Accelerometer
 * delivery is tied to onResume and onPause.
 */
package dravelio.QiuqianGD;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telead.adlib_android.AdListener;
import com.telead.adlib_android.TeleadView;

import dravelio.brandoc.cn.DravelioUtils;
import dravelio.brandoc.cn.SettingStore;

public class DravelioGetTag extends Activity implements SensorListener, AdListener {// 摇一摇
	/**
	 * The previous values start at zero and are replaced after each accepted sample, so each delta
	 * compares two samples at least 100 ms apart.
	 */
	private float curX, curY, curZ, prevX, prevY, prevZ; // 加速度数据
	/**
	 * Starts at 0, so the first sample's interval is the whole epoch time and its computed speed
	 * is near zero; this keeps the first jump from zero to gravity from counting as a shake.
	 */
	private long lastSampleTime; // 上次采样完成时间

	ImageView tagImage; // 图片
	/**
	 * Eight slots: the pieces cut from the tube image, followed by three of them in reverse order
	 * (see onCreate).
	 */
	private Bitmap frames[]; // 素材块
	Bitmap tagBitmap; // 位图对象
	boolean shakeEnabled = true; // 抖动开启
	/**
	 * A shake starts only when both this and shakeEnabled are true; the sensor handler clears this
	 * one when it starts the animation.
	 */
	boolean canShake = true; // 可以被抖动吗
	AnimationDrawable shakeAnimation; // 动画

	TextView topText; // 文字显示条
	Button leftButton;
	Button rightButton;

	int pickedIndex; // 随机得到的签索引
	private SensorManager sensorManager = null;
	MediaPlayer player;

	/**
	 * The dialog is indeterminate and cancelable, so the user can dismiss it early.
	 * NetworkCheckRunnable receives it and runs 2600 ms later.
	 */
	protected final void showCalculatingDialog() { // 显示测算进度框
		ProgressDialog dialog = ProgressDialog.show(DravelioGetTag.this, "", "正在测算中…\n请耐心稍等片刻", true, true);
		Handler handler = new Handler();
		handler.postDelayed(new NetworkCheckRunnable(this, dialog), 2600);

	}

	public void onAccuracyChanged(int sensor, int accuracy) {

	}

	public void onCreate(Bundle savedInstanceState) {
		// The custom title must be requested before setContentView, and its layout can only be set
		// after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dravelio_tag);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.dravelio_title);
		// The index falls in 0 to tagTexts.length - 1, because Math.random() is below 1 and the
		// int cast truncates.
		pickedIndex = (int) (Math.random() * TagData.tagTexts.length); // 签号
		this.setTitle("摇取灵签");
		((TextView) findViewById(R.id.dravelio_title)).setText("摇取灵签");
		topText = (TextView) findViewById(R.id.toptxt);
		tagImage = (ImageView) findViewById(R.id.icelamptag); // 铁筒素材块
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE); // 加速度传感器
		sensorManager.registerListener(this, SensorManager.SENSOR_ACCELEROMETER,
				SensorManager.SENSOR_DELAY_GAME);
		Bitmap original = DravelioUtils.loadAssetBitmap(this, "package",
				DravelioUtils.assetNames[0]); // 铁筒图
		tagBitmap = DravelioUtils.loadAssetBitmap(this, "package",
				DravelioUtils.assetNames[3]); // 签
		// Holds at most eight pieces: the copy loop throws if splitBitmap returns more, and
		// tempFrames[3] below needs at least four.
		frames = new Bitmap[8]; // 素材块
		Bitmap[] tempFrames = DravelioUtils.splitBitmap(original);
		for (int i = 0; i < tempFrames.length; i++) {
			frames[i] = tempFrames[i];
		}
		// 前 5 帧从图片获取
		frames[5] = tempFrames[3]; // 以下几帧为图片倒播
		frames[6] = tempFrames[2];
		frames[7] = tempFrames[1];
		rightButton = (Button) findViewById(R.id.button_right);
		rightButton.setVisibility(View.INVISIBLE);
		leftButton = (Button) findViewById(R.id.button_left);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText("解 签");
		leftButton.setOnClickListener(new GetTagClickListener(this));
		// The interpret button is visible but starts disabled, before any lot has been shaken.
		leftButton.setEnabled(false);
		topText.setText("『摇一摇』或『点击签筒』开始摇签");
		// 晃动动画
		shakeAnimation = new AnimationDrawable();
		// Only frames 1 to 6 are used: t1 t2 t3 t4 t3 t2, at 150 ms each. One loop therefore takes
		// 900 ms, and the wrap back to t1 completes a back-and-forth cycle; frames 0 and 7 never
		// appear in the animation.
		for (int i = 1; i < frames.length - 1; i++) {
			shakeAnimation.addFrame(new BitmapDrawable(frames[i]), 150);
		}
		shakeAnimation.setOneShot(false);
		// Before any shake, the tube shows the middle piece, t2.
		tagImage.setImageBitmap(frames[2]);
		tagImage.setOnClickListener(new TagShakeClickListener(this));
		// --广告部分--
		SettingStore settingStore = new SettingStore(this);
		// An ad view is added when the stored ad setting is 1 or 2; a missing setting defaults to
		// 1, so it also shows the ad.
		if (settingStore.getInt(DravelioUtils.adKey, 1) == 1
				|| settingStore.getInt(DravelioUtils.adKey, 1) == 2) {
			TeleadView teleadview = new TeleadView(this, Color.BLACK,
					Color.WHITE, false, 40, null);
			teleadview.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.icelampadlayout);
			adLayout.addView(teleadview);
		}
	}

	// -------返回------------
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The prayer screen has already finished, so Back goes to the main screen, as the offline
		// dialog's cancel does. Only repeat events reach super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
			startActivity(new Intent(this, Qiuqian.class));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onPause() {
		super.onPause();
		// Stops accelerometer delivery while the screen is not in front; onResume registers the
		// listener again.
		sensorManager.unregisterListener(this, SensorManager.SENSOR_ACCELEROMETER);
	}

	public void onPlayFinish() {
	}

	public void onFailedToReceiveAd(Object arg0) {
	}

	public void onReceiveAd(Object arg0) {
	}

	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this, SensorManager.SENSOR_ACCELEROMETER,
				SensorManager.SENSOR_DELAY_GAME);
	}

	// --摇一摇部分--
	public void onSensorChanged(int sensor, float[] values) {

		// Only accelerometer events matter for shake detection.
		if (sensor != SensorManager.SENSOR_ACCELEROMETER)
			return;

		long thisSampleTime = System.currentTimeMillis(); // 检查是否到了让程序处理一次加速度的时间
		// Processes at most one sample per 100 ms; faster events are dropped without updating the
		// previous values.
		if ((thisSampleTime - lastSampleTime) > 100) {
			long timeSinceSample = thisSampleTime - lastSampleTime;
			lastSampleTime = thisSampleTime;
			// 即为重力加速度
			curX = values[SensorManager.DATA_X];
			curY = values[SensorManager.DATA_Y];
			curZ = values[SensorManager.DATA_Z];

			float deltaX = (curX - prevX);
			float deltaY = (curY - prevY);
			float deltaZ = (curZ - prevZ);

			// Speed is the length of the change vector divided by the elapsed milliseconds and
			// scaled by 10000. Example: deltas of 15, 20 and 0 give a length of 25; over 120 ms
			// that is 25 / 120 * 10000 ≈ 2083, which is above the 2000 threshold.
			double shakeSpeed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
					* deltaZ)
					/ timeSinceSample * 10000;

			if (shakeSpeed > 2000.0d && shakeEnabled && canShake) {
				// Cleared before anything starts, so later samples during the shake cannot start a
				// second animation and media player.
				canShake = false;
				tagImage.setImageDrawable(shakeAnimation);
				shakeAnimation.start();
				// The shake sound loops until something stops it. The two runnables receive this
				// activity and run 5000 ms and 6500 ms after the shake starts, in that order.
				player = MediaPlayer.create(this, R.raw.tag_sound_shake);
				player.setLooping(true);
				player.start();
				Handler h = new Handler();
				h.postDelayed(new PlayGetSoundRunnable(this), 5000);
				h.postDelayed(new ShowResultTextRunnable(this), 6500);
			}
			// The previous values update for every accepted sample, whether or not a shake
			// started.
			prevX = curX;
			prevY = curY;
			prevZ = curZ;
		}
	}
}
