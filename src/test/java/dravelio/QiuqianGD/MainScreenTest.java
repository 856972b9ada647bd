package dravelio.QiuqianGD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.kuguo.ad.KuguoAdsManager;
import com.telead.adlib_android.TeleadView;

import dravelio.brandoc.cn.DravelioApk;
import dravelio.brandoc.cn.DravelioFeedback;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The start's update dialog, main screen, options menu, info pages, exit and ads. */
public class MainScreenTest extends AppTestBase {
	@Test
	public void startWithNewerVersionStoredAsksToUpgrade() {
		prefs().edit().putInt("NewsVerCode", 2).putString("NewsVerName", "1.1")
				.putLong("AutoCheckTime", System.currentTimeMillis()).commit();
		DravelioStart start = start(DravelioStart.class);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(ask).getMessage().toString().contains("当前版本：V1.0\n最新版本：V1.1"));
		idle(3000);
		assertEquals(null, next(start));
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(900);
		assertEquals(null, next(start));
		idle(100);
		open(next(start), Qiuqian.class);

		start = start(DravelioStart.class);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(next(start).getDataString().contains("dravelio_apk_path=./style/QiuqianGD/QiuqianGD.apk"));
		open(next(start), Qiuqian.class);
	}

	@Test
	public void historyButtonsFollowVersionAndSoftKeyRule() {
		Qiuqian main = mainScreen();
		assertEquals(View.VISIBLE, main.findViewById(R.id.button_right).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.button_right_half_r).getVisibility());
		prefs().edit().putInt("DravelioSoftKey", 1).commit();
		main = start(Qiuqian.class);
		assertEquals(View.GONE, main.findViewById(R.id.button_right).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.button_right_half_l).getVisibility());
		prefs().edit().putInt("DravelioSoftKey", 0).putString("NewsVerName", "1.1").commit();
		main = start(Qiuqian.class);
		assertEquals(View.VISIBLE, main.findViewById(R.id.button_right_half_r).getVisibility());
		main.findViewById(R.id.button_right_half_r).performClick();
		open(next(main), DravelioApk.class);
	}

	private static List<String> menu(Activity a) {
		RoboMenu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < menu.size(); i++) {
			titles.add(menu.getItem(i).getTitle().toString());
		}
		return titles;
	}

	private static void checkMenu(Activity a) {
		assertEquals(List.of("应用介绍", "关于作者", "好友分享", "意见反馈", "历史签支"), menu(a));
		prefs().edit().putInt("DravelioSoftKey", 1).commit();
		assertEquals(List.of("应用介绍", "关于作者", "应用推荐", "好友分享", "意见反馈", "历史签支"), menu(a));
		prefs().edit().putInt("DravelioSoftKey", 0).putString("NewsVerName", "1.1").commit();
		assertEquals("应用推荐", menu(a).get(2));
		shadowOf(a).clickMenuItem(1);
		assertEquals(0, next(a).getIntExtra("MenuId", -1));
		shadowOf(a).clickMenuItem(2);
		assertEquals(1, open(next(a), DravelioInfo.class).getIntent().getIntExtra("MenuId", -1));
		shadowOf(a).clickMenuItem(3);
		open(next(a), DravelioApk.class);
		shadowOf(a).clickMenuItem(4);
		Intent sms = next(a);
		assertEquals("smsto:", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").matches(".*『关帝灵签』.*http://.*/apk/f/QiuqianGD.html"));
		shadowOf(a).clickMenuItem(5);
		open(next(a), DravelioFeedback.class);
		prefs().edit().clear().commit();
	}

	@Test
	public void optionsMenuOnMainAndInterpretationScreens() {
		checkMenu(mainScreen());
		checkMenu(DrawSlipTest.slipPage(0));
	}

	@Test
	public void infoPagesShowByMenuIdWithBackAndMore() {
		Intent intro = new Intent(RuntimeEnvironment.getApplication(), DravelioInfo.class).putExtra("MenuId", 0);
		DravelioInfo info = open(intro, DravelioInfo.class);
		assertEquals("应用介绍", text(info, R.id.dravelio_title));
		assertTrue(text(info, R.id.DravelioInfo).startsWith("【应用名称】关帝灵签"));
		assertEquals(View.INVISIBLE, info.findViewById(R.id.button_right).getVisibility());
		info.findViewById(R.id.button_left).performClick();
		assertTrue(info.isFinishing());
		prefs().edit().putInt("DravelioSoftKey", 1).commit();
		info = open(intro.putExtra("MenuId", 1), DravelioInfo.class);
		assertEquals("关于作者", text(info, R.id.dravelio_title));
		assertTrue(text(info, R.id.DravelioInfo).contains("作者："));
		assertEquals(View.VISIBLE, info.findViewById(R.id.button_right).getVisibility());
		info.findViewById(R.id.button_right).performClick();
		assertTrue(info.isFinishing());
		open(next(info), DravelioApk.class);
	}

	@Test
	public void backAsksBeforeExitingEveryActivity() {
		for (Activity a : new Activity[] { mainScreen(), DrawSlipTest.slipPage(0) }) {
			DravelioApk apk = start(DravelioApk.class);
			assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			Dialog ask = ShadowDialog.getLatestDialog();
			assertEquals("要退出『关帝灵签』吗？", text(ask, R.id.dialog_message));
			ask.findViewById(R.id.quit).performClick();
			assertFalse(ask.isShowing() || a.isFinishing() || apk.isFinishing());
			a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals(0, exitStatus(ShadowDialog.getLatestDialog().findViewById(R.id.ok)));
			assertTrue(a.isFinishing() && apk.isFinishing());
		}
	}

	/** Clicks the view and returns the status passed to System.exit, which is stopped there. */
	private static int exitStatus(View button) {
		SecurityManager old = System.getSecurityManager();
		final int[] status = { -1 };
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit");
			}
		});
		try {
			button.performClick();
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(old);
		}
		return status[0];
	}

	@Test
	public void adKeyChoosesBannerAndSprite() {
		KuguoAdsManager ads = KuguoAdsManager.getInstance();
		int[][] cases = { { -1, 1, 1 }, { 1, 1, 1 }, { 2, 1, 0 }, { 3, 0, 1 }, { 4, 0, 0 } };
		for (int[] c : cases) {
			if (c[0] > 0) {
				prefs().edit().putInt("AdKey", c[0]).commit();
			}
			int sprites = ads.spritesShown;
			Qiuqian main = mainScreen();
			RelativeLayout slot = main.findViewById(R.id.icelampadlayout);
			assertEquals("AdKey " + c[0], c[1], slot.getChildCount());
			assertEquals("AdKey " + c[0], c[2], ads.spritesShown - sprites);
			if (c[1] == 1) {
				assertTrue(slot.getChildAt(0) instanceof TeleadView);
			}
			RelativeLayout tagSlot = DrawSlipTest.slipPage(0).findViewById(R.id.icelampadlayout);
			assertEquals(c[1], tagSlot.getChildCount());
		}
	}
}
