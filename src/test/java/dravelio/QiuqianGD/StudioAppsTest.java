package dravelio.QiuqianGD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import dravelio.brandoc.cn.DravelioApk;
import dravelio.brandoc.cn.DravelioApkView;
import dravelio.brandoc.cn.DravelioFeedback;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Recommended apps, app detail and feedback through the stub server. */
public class StudioAppsTest extends AppTestBase {
	private static int[] tabs = { R.id.button_tools, R.id.button_job, R.id.button_fate, R.id.button_game };

	private static ListView list(DravelioApk apk) {
		return apk.findViewById(R.id.list);
	}

	@Test
	public void tabsListTheFetchedCatalogAndOpenAnApp() throws Exception {
		DravelioApk apk = start(DravelioApk.class);
		waitFor(() -> list(apk).getAdapter() != null && list(apk).getAdapter().getCount() > 0);
		waitFor(() -> RuntimeEnvironment.getApplication().getSharedPreferences("DravelioApkList", Context.MODE_PRIVATE).contains("ApkListJson"));
		apk.findViewById(R.id.button_fate).performClick();
		waitFor(() -> list(apk).getAdapter().getCount() == 2);
		for (int tab : tabs) {
			Button b = apk.findViewById(tab);
			boolean chosen = tab == R.id.button_fate;
			assertEquals(chosen ? 0xFF0876A5 : 0xFFFFFFFF, b.getCurrentTextColor());
			assertEquals(chosen ? 0xFFE8F4FA : 0xFF0876A5,
					((GradientDrawable) b.getBackground()).getColor().getDefaultColor());
		}
		assertEquals("关帝灵签", ((Map) list(apk).getAdapter().getItem(0)).get("soft_name"));
		waitFor(() -> list(apk).getChildCount() > 1 && ((ImageView) list(apk).getChildAt(1)
				.findViewById(R.id.apk_item_icon)).getDrawable() != null);
		shadowOf(list(apk)).performItemClick(1);
		DravelioApkView view = open(next(apk), DravelioApkView.class);
		assertEquals("观音灵签", text(view, R.id.TitleText));
		assertEquals("求签问事，解签释疑", text(view, R.id.TitleInfo));
	}

	@Test
	public void failedCatalogFetchFallsBackToTheSavedOne() throws Exception {
		String saved = "{\"state\":\"1\",\"cat1\":[{\"soft_name\":\"旧应用\",\"en_name\":\"Old\",\"oneword_info\":\"旧\"}]}";
		RuntimeEnvironment.getApplication().getSharedPreferences("DravelioApkList", Context.MODE_PRIVATE).edit()
				.putString("ApkListJson", saved).commit();
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		DravelioApk apk = start(DravelioApk.class);
		Thread.sleep(1000);
		apk.findViewById(R.id.button_tools).performClick();
		waitFor(() -> list(apk).getAdapter().getCount() == 1);
		assertEquals("旧应用", ((Map) list(apk).getAdapter().getItem(0)).get("soft_name"));
	}

	private static DravelioApkView detail(String en, String title) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DravelioApkView.class)
				.putExtra("ApkNameEn", en).putExtra("ApkTitle", title).putExtra("ApkOneword", "一句话");
		return Robolectric.buildActivity(DravelioApkView.class, i).setup().get();
	}

	@Test
	public void detailPageShowsServedTextsAndImages() throws Exception {
		DravelioApkView view = detail("LinkQQ", "企鹅连连看");
		waitFor(() -> text(view, R.id.apk_long_info).length() > 0);
		assertEquals("经典玩法的连连看。", text(view, R.id.apk_short_info));
		assertEquals("版本 1.2 / 大小 900KB", text(view, R.id.apk_extra_info));
		waitFor(() -> ((ImageView) view.findViewById(R.id.apk_logo)).getDrawable() != null
				&& ((ImageView) view.findViewById(R.id.apk_pic)).getDrawable() != null);
		view.findViewById(R.id.downloadbutton).performClick();
		assertTrue(next(view).getDataString().contains("dravelio_apk_path=./style/LinkQQ/LinkQQ.apk"));
		view.findViewById(R.id.sharebutton).performClick();
		assertTrue(next(view).getStringExtra("sms_body").matches(".*『企鹅连连看』.*/apk/f/LinkQQ.html"));

		DravelioApkView unknown = detail("NoSuchApp", "无");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("数据加载失败，请稍后再试！", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(unknown, R.id.apk_short_info));
	}

	@Test
	public void detailPageOfflineOffersSettingsOrClose() {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
		DravelioApkView view = detail("LinkQQ", "企鹅连连看");
		AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
		offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, next(view).getAction());
		assertNull(((ImageView) view.findViewById(R.id.apk_logo)).getDrawable());
		offline.show();
		offline.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertTrue(view.isFinishing());
	}

	@Test
	public void feedbackIsSentKeptAndContactRemembered() throws Exception {
		Path kept = Paths.get("target/feedback-test.txt");
		Files.deleteIfExists(kept);
		System.clearProperty("http.proxyHost"); // feedback, with the phone's ids, goes over https alone
		DravelioFeedback fb = start(DravelioFeedback.class);
		((android.widget.EditText) fb.findViewById(R.id.user_contact)).setText("10001");
		((android.widget.Spinner) fb.findViewById(R.id.user_contact_path)).setSelection(1);
		idle(0);
		fb.findViewById(R.id.SubmitButton).performClick();
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		((android.widget.EditText) fb.findViewById(R.id.feedback_content)).setText("希望多些签文");
		fb.findViewById(R.id.SubmitButton).performClick();
		waitFor(fb::isFinishing);
		assertEquals("反馈已提交，感谢您的支持！", ShadowToast.getTextOfLatestToast());
		assertTrue(new String(Files.readAllBytes(kept), StandardCharsets.UTF_8).contains("QQ\t10001\t希望多些签文"));
		pointAtServer();

		DravelioFeedback again = start(DravelioFeedback.class);
		assertEquals("10001", text(again, R.id.user_contact));
		assertEquals(1, ((android.widget.Spinner) again.findViewById(R.id.user_contact_path)).getSelectedItemPosition());
		again.findViewById(R.id.icelampbutton).performClick();
		assertTrue(again.isFinishing());
		open(next(again), DravelioApk.class);
	}
}
