package dravelio.QiuqianGD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {
	@Test
	public void launcherShowsLogosThenMainScreen() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("dravelio.QiuqianGD");
		DravelioStart start = Robolectric.buildActivity(DravelioStart.class, launch).setup().get();
		assertEquals(DravelioStart.class.getName(), launch.getComponent().getClassName());
		assertTrue(text(start, R.id.versionNumber).contains("V1.0"));
		idle(2500);
		Qiuqian main = open(next(start), Qiuqian.class);
		assertTrue(start.isFinishing());
		assertEquals("关帝灵签", text(main, R.id.dravelio_title));
		assertEquals("求 签", text(main, R.id.button_left));
	}
}
