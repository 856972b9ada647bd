/*
 * Robolectric tests that drive the slip-drawing flow end to end: the prayer countdown, shaking the
 * tube by sensor or by tap, opening the interpretation with and without a network, saving a slip
 * into preference slots with overwrite confirmation, and listing saved slips. Before each test,
 * fake media info is registered for the two sounds so MediaPlayer can play them. The tests rely on
 * AppTestBase to follow started intents and to advance the main looper clock through the screens'
 * timed steps.
 */
package dravelio.QiuqianGD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Prayer, shake, interpretation, save and history. */
public class DrawSlipTest extends AppTestBase {
	@Before
	public void registerSounds() {
		for (int raw : new int[] { R.raw.tag_sound_shake, R.raw.tag_sound_get }) {
			// ShadowMediaPlayer needs media info for a data source before it can play it; a 1000
			// ms duration with no preparation delay lets the sounds play within the idle times
			// used below.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://dravelio.QiuqianGD/" + raw),
					new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
	}

	@Test
	public void prayerCountsDownThenOpensShake() throws Exception {
		Qiuqian main = mainScreen();
		main.findViewById(R.id.button_left).performClick();
		DravelioQiyuan q = open(next(main), DravelioQiyuan.class);
		// The title first shows 9 seconds left and then 8, so the countdown goes down by one per
		// tick.
		waitFor(() -> text(q, R.id.dravelio_title).equals("祈愿默念 (9秒)"));
		waitFor(() -> text(q, R.id.dravelio_title).equals("祈愿默念 (8秒)"));
		// Setting the field directly skips the remaining seconds, after which the title drops its
		// counter.
		q.countdown = 0;
		waitFor(() -> text(q, R.id.dravelio_title).equals("祈愿默念"));
		Button shake = q.findViewById(R.id.button_left);
		assertEquals("摇 签", shake.getText().toString());
		// The button is already relabelled for shaking but stays disabled until the 9000 ms idle
		// below.
		assertFalse(shake.isEnabled());
		// Back is consumed and does not finish the prayer screen while it waits.
		assertTrue(q.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(q.isFinishing());
		idle(9000);
		assertTrue(shake.isEnabled());
		shake.performClick();
		open(next(q), DravelioGetTag.class);
	}

	@Test
	public void joltShakesTubeThenShowsSlip() throws Exception {
		DravelioGetTag tag = start(DravelioGetTag.class);
		float g = SensorManager.STANDARD_GRAVITY;
		// The first two readings, 150 ms apart and differing by 1 on x, leave the tube ready to
		// shake; the third, much larger change is the jolt.
		tag.onSensorChanged(SensorManager.SENSOR_ACCELEROMETER, new float[] { 0, 0, g });
		Thread.sleep(150);
		tag.onSensorChanged(SensorManager.SENSOR_ACCELEROMETER, new float[] { 1, 0, g });
		assertTrue(tag.canShake);
		Thread.sleep(150);
		tag.onSensorChanged(SensorManager.SENSOR_ACCELEROMETER, new float[] { 60, 40, g });
		assertShakesThenShowsSlip(tag);
	}

	@Test
	public void tapShakesTubeThenShowsSlip() {
		DravelioGetTag tag = start(DravelioGetTag.class);
		tag.findViewById(R.id.icelamptag).performClick();
		assertShakesThenShowsSlip(tag);
	}

	@Test
	public void backLeavesShakeForMainScreen() {
		DravelioGetTag tag = start(DravelioGetTag.class);
		assertTrue(tag.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// Back on the shake screen finishes it and starts the main screen.
		assertTrue(tag.isFinishing());
		open(next(tag), Qiuqian.class);
	}

	/**
	 * Shared by the jolt and tap tests: after 5000 ms of looper time the tube shows the slip
	 * bitmap while the sound is still playing; after 1500 ms more the title names the picked slip,
	 * interpretation is enabled and the tube no longer responds.
	 */
	private static void assertShakesThenShowsSlip(DravelioGetTag tag) {
		ImageView tube = tag.findViewById(R.id.icelamptag);
		assertFalse(tag.canShake);
		assertTrue(tag.shakeAnimation.isRunning());
		assertTrue(tag.player.isPlaying());
		assertFalse(tag.leftButton.isEnabled());
		idle(5000);
		assertEquals(tag.tagBitmap, ((BitmapDrawable) tube.getDrawable()).getBitmap());
		assertTrue(tag.player.isPlaying());
		idle(1500);
		assertEquals("恭喜您！求得关帝灵签" + TagData.tagTexts[tag.pickedIndex][0], text(tag, R.id.toptxt));
		assertTrue(tag.leftButton.isEnabled());
		assertFalse(tube.isEnabled());
	}

	@Test
	public void interpretationOpensPickedSlip() {
		DravelioGetTag tag = start(DravelioGetTag.class);
		tag.findViewById(R.id.icelamptag).performClick();
		idle(6500);
		tag.leftButton.performClick();
		// Interpretation first shows a progress dialog, which is gone after 2600 ms of looper
		// time.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		idle(2600);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		DravelioTagTxt txt = open(next(tag), DravelioTagTxt.class);
		String[] slip = TagData.tagTexts[tag.pickedIndex];
		// The top line joins slip fields 0 and 1 with a space, and the body must contain every
		// heading plus fields 2, 4 and 11.
		assertEquals(slip[0] + " " + slip[1], text(txt, R.id.toptxt));
		String body = text(txt, R.id.tag_txt);
		for (String heading : new String[] { "签诗", "典故", "圣意", "东坡解", "碧仙注", "解曰", "释义", "解说", "释字词" }) {
			assertTrue(heading, body.contains(heading));
		}
		assertTrue(body.contains(slip[2]) && body.contains(slip[4]) && body.contains(slip[11]));
	}

	@Test
	public void interpretationOfflineOffersSettingsOrMain() {
		DravelioGetTag tag = start(DravelioGetTag.class);
		ConnectivityManager cm = (ConnectivityManager) tag.getSystemService(ConnectivityManager.class);
		// With no active network, the interpretation button leads to the offline dialog instead of
		// the slip text.
		shadowOf(cm).setActiveNetworkInfo(null);
		// Enabled by hand because no slip was drawn in this test.
		tag.leftButton.setEnabled(true);
		tag.leftButton.performClick();
		idle(2600);
		AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button opens wireless settings; the dialog is then shown again so the
		// negative button can be checked, which finishes the screen and returns to the main
		// screen.
		offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle(0) runs the work posted by the click without advancing the clock.
		idle(0);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, next(tag).getAction());
		offline.show();
		offline.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertTrue(tag.isFinishing());
		open(next(tag), Qiuqian.class);
	}

	static DravelioTagTxt slipPage(int index) {
		// Opens the interpretation page for one slip index directly through its TagIndex extra,
		// without shaking.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DravelioTagTxt.class).putExtra("TagIndex", index);
		return Robolectric.buildActivity(DravelioTagTxt.class, i).setup().get();
	}

	static void saveSlip(int slot, int index, String wish) {
		// Writes one saved slip straight into the slot, index, wish and time keys, the same keys
		// the save dialog is checked against below.
		prefs().edit().putInt(TagData.slotKeys[slot], slot).putInt(TagData.tagIndexKeys[slot], index)
				.putString(TagData.wishKeys[slot], wish).putString(TagData.timeKeys[slot], "2026-12-01 08:00").commit();
	}

	@Test
	public void saveTakesFirstFreeSlotOrConfirmedOverwrite() {
		// Slot 0 is taken, so the first save must land in slot 1.
		saveSlip(0, 0, "平安");
		DravelioTagTxt txt = slipPage(3);
		txt.findViewById(R.id.button_right_half_r).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		EditText wish = edit.findViewById(R.id.dialog_edit_txt);
		// A whitespace-only wish is refused with a toast and the dialog stays open.
		wish.setText("  ");
		edit.findViewById(R.id.ok).performClick();
		assertEquals("祈愿缘由不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isShowing());
		wish.setText("求财");
		edit.findViewById(R.id.ok).performClick();
		assertFalse(edit.isShowing());
		assertEquals(3, prefs().getInt(TagData.tagIndexKeys[1], -1));
		assertEquals("求财", prefs().getString(TagData.wishKeys[1], null));
		// The stored time is the page's own timestamp field.
		assertEquals(txt.timestamp, prefs().getString(TagData.timeKeys[1], null));

		// Filling every remaining slot leaves none free, so the next save asks before overwriting.
		for (int slot = 2; slot < TagData.slotKeys.length; slot++) {
			saveSlip(slot, 0, "旧愿" + slot);
		}
		txt.findViewById(R.id.button_right_half_r).performClick();
		edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.dialog_edit_txt)).setText("姻缘");
		edit.findViewById(R.id.ok).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button cancels the overwrite, so slot 2 keeps its old wish.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertEquals("旧愿2", prefs().getString(TagData.wishKeys[2], null));
		confirm.show();
		// The positive button lists every slot; picking row 2 overwrites only that slot and leaves
		// slot 3 as it was.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		AlertDialog slots = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = slots.findViewById(R.id.dialog_list);
		assertEquals(TagData.slotKeys.length, list.getAdapter().getCount());
		shadowOf(list).performItemClick(2);
		assertEquals("姻缘", prefs().getString(TagData.wishKeys[2], null));
		assertEquals(3, prefs().getInt(TagData.tagIndexKeys[2], -1));
		assertEquals("旧愿3", prefs().getString(TagData.wishKeys[3], null));
	}

	@Test
	public void historyWithNothingSavedGivesToast() {
		Qiuqian main = mainScreen();
		main.findViewById(R.id.button_right).performClick();
		// The same toast comes from the main button, options menu item 6 and the page's history
		// button when no slot is stored.
		assertEquals("您还未保存签支！", ShadowToast.getTextOfLatestToast());
		// Reset so each assertion sees only the toast raised by its own action.
		ShadowToast.reset();
		shadowOf(main).clickMenuItem(6);
		assertEquals("您还未保存签支！", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		slipPage(0).findViewById(R.id.button_right_half_l).performClick();
		assertEquals("您还未保存签支！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void historyListsSavedSlipsAndOpensOne() {
		saveSlip(0, 1, "平安");
		saveSlip(1, 4, "升学");
		Qiuqian main = mainScreen();
		main.findViewById(R.id.button_right).performClick();
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
		// Two saved slots give two rows; row 1 is the second slot, whose index 4 is shown as the
		// fifth slip together with its stored time.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("祈愿:升学", ((java.util.Map) list.getAdapter().getItem(1)).get("list_item_title"));
		assertEquals("求得第五签 2026-12-01 08:00", ((java.util.Map) list.getAdapter().getItem(1)).get("list_item_txt"));
		shadowOf(list).performItemClick(1);
		DravelioTagTxt txt = open(next(main), DravelioTagTxt.class);
		assertEquals(4, txt.tagIndex);
		// Menu item 6 on the page opens the same history list, and row 0 opens the slip with index
		// 1.
		shadowOf(txt).clickMenuItem(6);
		list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
		shadowOf(list).performItemClick(0);
		assertEquals(1, open(next(txt), DravelioTagTxt.class).tagIndex);
	}
}
