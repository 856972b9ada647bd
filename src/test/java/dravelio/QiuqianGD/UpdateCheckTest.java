package dravelio.QiuqianGD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The daily update check through the stub server. */
public class UpdateCheckTest extends AppTestBase {
	@Test
	public void dailyCheckStoresReplyAndOffersUpgrade() throws Exception {
		System.clearProperty("http.proxyHost"); // the check, with the phone's ids, goes over https alone
		Qiuqian main = start(Qiuqian.class);
		waitFor(() -> prefs().contains("AutoCheckTime"));
		assertEquals("1.1", prefs().getString("NewsVerName", null));
		assertEquals(2, prefs().getInt("NewsVerCode", 0));
		assertEquals(1, prefs().getInt("AdKey", 0));
		assertEquals(1, prefs().getInt("DravelioSoftKey", 0));
		Dialog upgrade = ShadowDialog.getLatestDialog();
		String message = text(upgrade, R.id.dialog_message);
		assertTrue(message.contains("当前版本：V1.0\n最新版本：V1.1\n更新内容：新增签文收藏排序"));
		upgrade.findViewById(R.id.ok).performClick();
		Intent download = next(main);
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertTrue(download.getDataString().contains("downloadapk.php?dravelio_apk_path=./style/QiuqianGD/"));
		upgrade.findViewById(R.id.quit).performClick();
		assertFalse(upgrade.isShowing());

		long checked = prefs().getLong("AutoCheckTime", 0);
		start(Qiuqian.class);
		Thread.sleep(500);
		idle(0);
		assertEquals(checked, prefs().getLong("AutoCheckTime", 0));
		assertSame(upgrade, ShadowDialog.getLatestDialog());
	}

	@Test
	public void failedCheckLeavesSettingsAsTheyWere() throws Exception {
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		start(Qiuqian.class);
		Thread.sleep(1000);
		idle(0);
		assertFalse(prefs().contains("AutoCheckTime"));
		assertFalse(prefs().contains("NewsVerCode"));
	}
}
