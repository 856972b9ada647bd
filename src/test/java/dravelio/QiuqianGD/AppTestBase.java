/*
 * Test base that starts one stub server per test class and routes the app's HTTP and HTTPS
 * requests to it through JVM proxy properties, which are set before every test and cleared after
 * it. It also makes the JVM trust the server's keystore, and offers helpers to build activities,
 * follow started intents, read text from screens and dialogs, and run Robolectric's main looper
 * while background threads finish.
 */
package dravelio.QiuqianGD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StudioServer;

/** Starts the stub server and points the app's HTTP(S) traffic at it; helpers to drive the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	static StudioServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The ports it listens on are read back through port() and tlsPort() before each test.
		server = new StudioServer(0, Paths.get("stubs/server/data"), Paths.get("target/feedback-test.txt"), 0,
				Paths.get("target/stub-tls.p12"));
		// The trust store properties point at the same keystore the server uses, so HTTPS
		// connections accept its certificate.
		System.setProperty("javax.net.ssl.trustStore", "target/stub-tls.p12");
		System.setProperty("javax.net.ssl.trustStorePassword", StudioServer.STORE_PASSWORD);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	@Before
	public void pointAtServer() {
		// HTTP goes to the stub's plain port and HTTPS to its TLS port, so requests the app makes
		// to its fixed hosts reach the stub instead.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(server.tlsPort()));
	}

	@After
	public void clearProxy() {
		// Cleared after each test so the proxy does not carry over to other test classes run in
		// the same JVM.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("DravelioSetting", Context.MODE_PRIVATE);
	}

	static void idle(long ms) {
		// Advances the main looper's clock by ms, running delayed posts such as timers that fall
		// due within it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the main looper until a background thread's work has arrived. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls up to 500 times with 20 ms sleeps, about ten seconds, running queued main-thread
		// work before each check so messages posted from background threads get handled.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	static <T extends Activity> T start(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	/** Starts the activity that an intent names, as the system would. */
	static <T extends Activity> T open(Intent intent, Class<T> cls) {
		// Checks that the intent targets cls before starting it, so a wrong screen fails here
		// rather than in a later assertion.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static Intent next(Activity a) {
		// Takes the next intent the activity started off the queue; returns null when none remain.
		return shadowOf(a).getNextStartedActivity();
	}

	/** The main screen, with today's update check already done. */
	static Qiuqian mainScreen() {
		// Storing the current time as AutoCheckTime before start is what marks the update check as
		// already done.
		prefs().edit().putLong("AutoCheckTime", System.currentTimeMillis()).commit();
		return start(Qiuqian.class);
	}

	static String text(Object a, int id) {
		// Accepts either an activity or a dialog; any other type throws ClassCastException.
		View v = a instanceof Activity ? ((Activity) a).findViewById(id) : ((android.app.Dialog) a).findViewById(id);
		return ((TextView) v).getText().toString();
	}
}
