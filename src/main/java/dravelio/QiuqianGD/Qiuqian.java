/*
 * Shows the main fortune-drawing screen. onCreate sets up the title, logo and buttons, picks
 * between one history button and a half-width history/recommend pair, may start a background
 * update check, and adds ads according to a stored flag. The update check reports through
 * UpdateHandler, which copies this activity's version and flag fields into the DravelioSetting
 * preferences and may call showUpgradeDialog. Saved fortunes sit in SettingStore slots named by
 * the TagData key arrays, and both history buttons and menu item 6 test slot 0 before calling
 * showHistoryDialog. Each dialog button is served by a small listener class that holds this
 * activity.
 */
package dravelio.QiuqianGD;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.kuguo.ad.KuguoAdsManager;
import com.telead.adlib_android.AdListener;
import com.telead.adlib_android.TeleadView;

import dravelio.brandoc.cn.DravelioApk;
import dravelio.brandoc.cn.DravelioFeedback;
import dravelio.brandoc.cn.DravelioUtils;
import dravelio.brandoc.cn.SettingStore;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;

// 程序主Activity
public class Qiuqian extends Activity implements AdListener {
	/**
	 * UpdateHandler copies these ad and soft-key flags, and the version fields below, into the
	 * DravelioSetting preferences. It copies whatever values they hold when its message is handled.
	 */
	int adKey;
	int softKey;
	int mmAdKey;
	int mmSoftKey;
	/**
	 * Built when the instance is created, from entry 2 of TagData.urlParts.
	 */
	String apiUrl = "http://www.app-site.example/apk/" + TagData.urlParts[2] + ".php";
	String newVerName; // 最新版本文本号
	int newVerCode; // 最新版本代码
	String newVerInfo; // 新版本功能描述

	/**
	 * Stays null until onCreate runs, so nothing that reads slots may run before it.
	 */
	SettingStore settingsStore;
	HttpPost httpPost = null;
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * curDate and cTime are computed once, when the activity object is constructed, so cTime keeps
	 * that moment in the sdf pattern and is not refreshed later.
	 */
	Date curDate = new Date(System.currentTimeMillis());
	String cTime = sdf.format(curDate);
	/**
	 * Created during construction on the main thread, so the handler runs on the main looper,
	 * where UpdateHandler may show a dialog. Messages with what 1 and 2 store update results.
	 */
	Handler handler = new UpdateHandler(this);

	/**
	 * The four phone fields are filled in onCreate from TelephonyManager, and each may be null,
	 * for example with no SIM present.
	 */
	String deviceId; // 取得IMEI
	String simSerialNumber; // 取得SIM卡序列号
	String subscriberId; // 取得IMSI
	String phoneNumber; // 取得手机号码
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The custom title must be requested before setContentView. setFeatureInt afterwards
		// installs dravelio_title, which holds R.id.dravelio_title.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.dravelio_title);

		settingsStore = new SettingStore(this);
		setTitle(getString(R.string.app_name));

		TextView title = (TextView) findViewById(R.id.dravelio_title);
		title.setText(getString(R.string.app_name));
		TextView top = (TextView) findViewById(R.id.toptxt);
		top.setText("关圣帝君  感应灵签");
		Bitmap logo = DravelioUtils.loadAssetBitmap(Qiuqian.this, "package", DravelioUtils.assetNames[2]);
		ImageView image = (ImageView) findViewById(R.id.logo);
		image.setImageBitmap(logo);
		Bitmap logotxt = DravelioUtils.loadAssetBitmap(this, "package",
				DravelioUtils.assetNames[1]);
		ImageView image2 = (ImageView) findViewById(R.id.logotxt);
		image2.setImageBitmap(logotxt);

		Button buttonLeft = (Button) findViewById(R.id.button_left);
		buttonLeft.setText("求 签");
		buttonLeft.setVisibility(View.VISIBLE);
		// QiyuanClickListener opens DravelioQiyuan and finishes this screen, so the left button
		// moves on to the wish flow.
		buttonLeft.setOnClickListener(new QiyuanClickListener(this));
		Button buttonRight = (Button) findViewById(R.id.button_right);
		buttonRight.setText(" ★ ");
		buttonRight.setOnClickListener(new HistoryButtonListener(this));

		Button btnHistoryHalfLeft = (Button) findViewById(R.id.button_right_half_l);
		Button btnHistoryHalfRight = (Button) findViewById(R.id.button_right_half_r);
		btnHistoryHalfLeft.setText(" ★ ");
		btnHistoryHalfRight.setText("更多");
		btnHistoryHalfLeft.setOnClickListener(new HistoryHalfButtonListener(this));
		btnHistoryHalfRight.setOnClickListener(new ApkButtonListener(this));
		SharedPreferences mySharedPreferences = getSharedPreferences(
				"DravelioSetting", Activity.MODE_PRIVATE);
		int isShowMM = mySharedPreferences.getInt(DravelioUtils.softKey, 0);
		String verInfo = mySharedPreferences.getString("NewsVerName", "1.0");
		// A NewsVerName still at its default 1.0, or equal to the installed version name, leaves
		// the choice to the softKey flag: 1 shows the half-width pair and any other value shows
		// the single star button. Any other stored name always shows the pair. Example: stored 1.3
		// with 1.2 installed shows the pair whatever the flag.
		if (verInfo.equals(DravelioUtils.getVersionName(Qiuqian.this))
				|| verInfo.equals("1.0")) {
			if (isShowMM == 1) {
				btnHistoryHalfLeft.setVisibility(View.VISIBLE);
				btnHistoryHalfRight.setVisibility(View.VISIBLE);
				buttonRight.setVisibility(View.GONE);
			} else {
				btnHistoryHalfLeft.setVisibility(View.GONE);
				btnHistoryHalfRight.setVisibility(View.GONE);
				buttonRight.setVisibility(View.VISIBLE);
			}
		} else {
			btnHistoryHalfLeft.setVisibility(View.VISIBLE);
			btnHistoryHalfRight.setVisibility(View.VISIBLE);
			buttonRight.setVisibility(View.GONE);
		}

		// 取手机信息
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId();
		simSerialNumber = tm.getSimSerialNumber();
		subscriberId = tm.getSubscriberId();
		phoneNumber = tm.getLine1Number();

		// 读取上次自动检测时间
		long beginDate = mySharedPreferences.getLong("AutoCheckTime", 0);
		long nowDate = System.currentTimeMillis();
		long dayMillis = 86400000;
		// AutoCheckTime defaults to 0, so the first launch always checks, and UpdateHandler stamps
		// a new time for messages 1 and 2. Example: a check 25 hours ago gives 90,000,000 ms,
		// which is more than 86,400,000, so a new check starts; 23 hours, or exactly 24, does not.
		if ((nowDate - beginDate) > dayMillis) {
			UpdateCheckThread checkThread = new UpdateCheckThread(this);
			checkThread.start();
		}
		// The ad flag defaults to 1. Value 1 shows both the Telead banner and Kuguo, 2 only the
		// banner, 3 only Kuguo, and any other value neither.
		if (settingsStore.getInt(DravelioUtils.adKey, 1) == 1
				|| settingsStore.getInt(DravelioUtils.adKey, 1) == 2) {
			// 添加广告
			RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.icelampadlayout);
			TeleadView teleadView = new TeleadView(this, Color.BLACK, Color.WHITE,
					false, 40, null);
			RelativeLayout.LayoutParams lparam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			teleadView.setLayoutParams(lparam);
			adLayout.addView(teleadView);
		}
		if (settingsStore.getInt(DravelioUtils.adKey, 1) == 1
				|| settingsStore.getInt(DravelioUtils.adKey, 1) == 3) {
			KuguoAdsManager.getInstance().receivePushMessage(this, true);
			KuguoAdsManager.getInstance().showKuguoSprite(this, 0);
		}
	}
	
	// 主界面历史抽签
	protected final Dialog showHistoryDialog() {
		int tag_id; // 签位的ID
		int index; // 抽签出来的签号
		String wish_txt; // 祈愿
		String timestamp; // 求签时间
		
		// show() comes before setContentView because AlertDialog puts its own layout into the
		// window when first shown; setting the content afterwards replaces it with
		// dravelio_dialog_list.
		final AlertDialog dialog = new AlertDialog.Builder(Qiuqian.this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dravelio_dialog_list);
		TextView dialogTitle = (TextView) window.findViewById(R.id.dialog_title);
		dialogTitle.setText("历史灵签");
		ListView dList = (ListView) window.findViewById(R.id.dialog_list);
		List<Map<String, Object>> listItms = new ArrayList<Map<String, Object>>();
		// Every slot index below wishKeys.length is read, and only slots whose slot key is not -1
		// become rows, so row positions count filled slots only.
		for (int i = 0; i < TagData.wishKeys.length; i++) {
			tag_id = settingsStore.getInt(TagData.slotKeys[i], -1);
			if (tag_id != -1) {
				Map<String, Object> mMap = new HashMap<String, Object>();
				// A slot with no stored wish shows 空位 followed by its number counted from 1, for
				// example 空位 3 for slot 2.
				wish_txt = settingsStore.getString(TagData.wishKeys[i], "空位 " + (i + 1));
				mMap.put("list_item_title", "祈愿:" + wish_txt);
				index = settingsStore.getInt(TagData.tagIndexKeys[i], 0);
				timestamp = settingsStore.getString(TagData.timeKeys[i], "");
				// A slot with no stored tag index reads 0 and shows entry 0 of tagTexts, and a
				// missing time gives an empty suffix.
				mMap.put("list_item_txt", "求得" + TagData.tagTexts[index][0] + " " + timestamp);
				listItms.add(mMap);
			}
		}
		SimpleAdapter listAdapt = new SimpleAdapter(Qiuqian.this, listItms,
				R.layout.dravelio_dialog_list_item,
				new String[] { "list_item_title", "list_item_txt" },
				new int[] { R.id.item_title, R.id.item_txt });
		dList.setAdapter(listAdapt);
		// Clicking a row dismisses the dialog, finishes this activity and reopens that fortune in
		// DravelioTagTxt.
		dList.setOnItemClickListener(new HistoryItemClickListener(this, dialog));
		
		View bottomPart = window.findViewById(R.id.bottom_btn_part);
		// The list layout's bottom buttons are hidden, so closing comes from a row click or the
		// dialog's default cancel behaviour. The dialog is returned, but the callers here ignore
		// it.
		bottomPart.setVisibility(View.GONE);
		return dialog;
	}

	// 应用更新提示框
	protected final void showUpgradeDialog(String newCode, String nowCode,
			String versionInfo) {
		// UpdateHandler calls this only when the fetched version code is above the installed one.
		// newCode and nowCode are version names, each printed after a V.
		final AlertDialog dialog = new AlertDialog.Builder(Qiuqian.this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dravelio_dialog_txt);
		TextView dialogTitle = (TextView) window
				.findViewById(R.id.dialog_title);
		TextView dialogMsg = (TextView) window.findViewById(R.id.dialog_message);
		dialogTitle.setText("升级提示");

		// Example: nowCode 1.2 and newCode 1.3 give 当前版本：V1.2 and 最新版本：V1.3, followed by
		// versionInfo on its own line.
		dialogMsg.setText("您好！检测到软件有新版本！\n当前版本：V" + nowCode + "\n最新版本：V"
				+ newCode + "\n更新内容：" + versionInfo);
		Button ok = (Button) window.findViewById(R.id.ok);
		ok.setText("立即升级");
		ok.setOnClickListener(new DownloadClickListener(Qiuqian.this));
		Button ti = (Button) window.findViewById(R.id.quit);
		ti.setText("容我三思");
		// 立即升级 goes to DownloadClickListener, and 容我三思 gets the dialog so UpgradeDismissListener
		// can close it.
		ti.setOnClickListener(new UpgradeDismissListener(Qiuqian.this, dialog));
	}
	
	// 右上角设定菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		SharedPreferences mySharedPreferences = getSharedPreferences(
				"DravelioSetting", Activity.MODE_PRIVATE);
		int isShowMM = mySharedPreferences.getInt(DravelioUtils.softKey, 0);
		String verInfo = mySharedPreferences.getString("NewsVerName", "1.0");
		menu.add(0, 1, 1, "应用介绍").setIcon(R.drawable.icon);
		menu.add(0, 2, 2, "关于作者").setIcon(R.drawable.dravelio_icon);
		// Items 1, 2 and 4 to 6 are always added. Item 3 follows the same stored-version and
		// softKey rule as the half-width buttons in onCreate, written here as the case that shows
		// it.
		if (!verInfo.equals(DravelioUtils.getVersionName(Qiuqian.this))
				&& !verInfo.equals("1.0")) {
			menu.add(1, 3, 3, "应用推荐").setIcon(R.drawable.dravelio_apk_icon);
		} else if (isShowMM == 1) {
			menu.add(1, 3, 3, "应用推荐").setIcon(R.drawable.dravelio_apk_icon);
		}
		menu.add(1, 4, 4, "好友分享").setIcon(R.drawable.dravelio_tofriend);
		menu.add(1, 5, 5, "意见反馈").setIcon(R.drawable.dravelio_feedback);
		menu.add(1, 6, 6, "历史签支").setIcon(R.drawable.dravelio_history);
		return super.onCreateOptionsMenu(menu);
	}
	
	// 点实体Back键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of the back key opens the exit dialog, and returning true
		// stops Activity from finishing on back. Repeated back events and other keys get default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			final AlertDialog dialog = new AlertDialog.Builder(Qiuqian.this).create();
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.dravelio_dialog_txt);
			TextView dialogTitle = (TextView) window.findViewById(R.id.dialog_title);
			TextView dialogMsg = (TextView) window.findViewById(R.id.dialog_message);
			dialogTitle.setText("温馨提示");
			dialogMsg.setText("要退出『" + getString(R.string.app_name) + "』吗？");
			Button ok = (Button) window.findViewById(R.id.ok);
			ok.setText("决意退出");
			// 决意退出 dismisses, finishes and calls DravelioApkQuit.exitAll, while 容我三思 only
			// dismisses the dialog.
			ok.setOnClickListener(new ExitConfirmListener(Qiuqian.this, dialog));
			Button ti = (Button) window.findViewById(R.id.quit);
			ti.setText("容我三思");
			ti.setOnClickListener(new ExitCancelListener(Qiuqian.this, dialog));
			return true; // true if the event was handled, false otherwise.
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	// 右上角选菜单处理
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Ids match those added in onCreateOptionsMenu. Items 1 and 2 open the same DravelioInfo
		// screen with MenuId 0 or 1.
		if (item.getItemId() == 1) {
			Intent i = new Intent(this, DravelioInfo.class);
			i.putExtra("MenuId", 0);
			startActivity(i);
		} else if (item.getItemId() == 2) {
			Intent i = new Intent(this, DravelioInfo.class);
			i.putExtra("MenuId", 1);
			startActivity(i);
		} else if (item.getItemId() == 3) {
			Intent i = new Intent(this, DravelioApk.class);
			i.putExtra("MenuId", 0);
			startActivity(i);
		} else if (item.getItemId() == 4) {
			// smsto: with no number opens the SMS composer with the share text filled in and the
			// recipient left empty.
			Uri uri = Uri.parse("smsto:");
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			it.putExtra("sms_body", "发现一款很灵的『" + getString(R.string.app_name)
					+ "』软件，快去试试：http://www.app-site.example/apk/f/QiuqianGD.html");
			startActivity(it);
		} else if (item.getItemId() == 5) {
			Intent it = new Intent(Qiuqian.this, DravelioFeedback.class);
			startActivity(it);
		} else if (item.getItemId() == 6) {
			// This is the same slot 0 check the star buttons use.
			if (settingsStore.getInt(TagData.slotKeys[0], -1) != -1) {
				showHistoryDialog();
			} else {
				DravelioUtils.showToast(Qiuqian.this, "您还未保存签支！");
			}
		}
		// Every id returns true, including ids not handled above.
		return true;
	}

	@Override
	public void onFailedToReceiveAd(Object arg) {
	}

	@Override
	public void onPlayFinish() {
	}

	@Override
	public void onReceiveAd(Object arg) {
	}

}
