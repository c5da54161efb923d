/*
 * Tests the settings screen. Each test builds it, clicks preferences by key and idles the main
 * looper. It then checks summaries, dialogs, toasts, started activities, cleared bindings, or the
 * effect on the main and camera screens. The update tests publish a response to UmengUpdateAgent,
 * and the @After method clears that static state so it does not carry into the next test.
 */
package com.prirelio.main;

import static com.prirelio.cropimage.CropTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;

import com.cynolin.prirelio.R;
import com.prirelio.camera.CameraActivity;
import com.umeng.fb.FeedbackActivity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import cn.sharesdk.framework.AbstractWeibo;
import net.youmi.android.offers.OffersWallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private SettingActivity settings;

	@Before
	public void open() {
		settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	@After
	public void forgetPublishedVersion() {
		// Clears the published response and turns automatic popup back on after every test,
		// because both are held in static state.
		UmengUpdateAgent.publish(null);
		UmengUpdateAgent.setUpdateAutoPopup(true);
	}

	/**
	 * Runs the preference's click against the preference screen, then idles so dialogs and toasts
	 * it posts are in place for the checks.
	 */
	private void click(String key) {
		settings.findPreference(key).performClick(settings.getPreferenceScreen());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String latestDialogTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	@Test
	public void summariesAndThemeChoice() {
		// The main screen is built first so the theme change below can be seen on its background.
		TestRolateAnimActivity main = Robolectric.buildActivity(TestRolateAnimActivity.class).setup().get();
		assertEquals("当前版本为1.0", settings.findPreference("key_checkupdate").getSummary());
		assertEquals("当前主题:浅灰", settings.bgPref.getSummary());
		// Calls the change listener directly with value "1". Returning true means the value is
		// accepted, and both the summary and the main screen's bg_02 background follow it.
		assertTrue(settings.bgPref.getOnPreferenceChangeListener().onPreferenceChange(settings.bgPref, "1"));
		assertEquals("当前主题:草绿", settings.bgPref.getSummary());
		assertEquals(R.drawable.bg_02, shadowOf(main.findViewById(R.id.bg_set).getBackground()).getCreatedFromResId());
	}

	@Test
	public void adsNeedMorePointsAndStayOff() {
		assertEquals("您当前的积分为：0", settings.adsPref.getSummary());
		// With 0 points, clicking the ads switch opens a dialog and leaves the switch unchecked.
		click("key_ads");
		assertEquals("积分不足开启此功能！", latestDialogTitle());
		assertFalse(settings.adsPref.isChecked());
	}

	@Test
	public void aboutAndFeedback() {
		click("key_about");
		assertEquals("关于爱查图", latestDialogTitle());
		click("key_feedback");
		assertEquals(FeedbackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void clearBindingsRemovesEveryBoundAccount() {
		// Writes a true SinaWeibo flag into the sharing prefs so one account counts as bound
		// before the clear.
		settings.getSharedPreferences(AbstractWeibo.PREFS, 0).edit().putBoolean("SinaWeibo", true).commit();
		click("key_clear_share_bangding");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已经解除所有绑定", ShadowToast.getTextOfLatestToast());
		// Every account in the list must be invalid afterwards, not only the one set above.
		for (AbstractWeibo weibo : AbstractWeibo.getWeiboList(settings)) {
			assertFalse(weibo.isValid());
		}
	}

	@Test
	public void updateCheckAnswersLatestPendingOrNewer() {
		// Covers three paths. With nothing pending, the answer is the already-latest toast. With
		// updateAvailable set, a checking toast appears. With a published 1.1 response, a dialog
		// titled with that version appears.
		click("key_checkupdate");
		assertEquals("您使用的已经是最新版本", ShadowToast.getTextOfLatestToast());
		((GlobalVarClass) settings.getApplication()).updateAvailable = true;
		click("key_checkupdate");
		assertEquals("正在检查中...", ShadowToast.getTextOfLatestToast());
		((GlobalVarClass) settings.getApplication()).updateAvailable = false;
		UmengUpdateAgent.publish(new UpdateResponse(2, "1.1", "修正问题"));
		click("key_checkupdate");
		assertEquals("发现新版本 1.1", latestDialogTitle());
	}

	@Test
	public void mainScreenChecksForUpdatesUnlessTurnedOff() {
		UmengUpdateAgent.publish(new UpdateResponse(2, "1.1", "修正问题"));
		Robolectric.buildActivity(TestRolateAnimActivity.class).setup();
		// One second of virtual time is enough for the main screen's automatic check to show the
		// update dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本 1.1", latestDialogTitle());
		// With key_update off, a second main screen given two seconds shows nothing new. The
		// latest dialog is therefore still the same instance.
		PreferenceManager.getDefaultSharedPreferences(settings).edit().putBoolean("key_update", false).commit();
		Robolectric.buildActivity(TestRolateAnimActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void cameraAngleTurnsThePreview() {
		((ListPreference) settings.findPreference("key_cameraangle")).setValue("180");
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
		// Calls surfaceCreated directly with a null holder because no real surface exists. The
		// private camera field is then read by reflection to check the orientation set on it.
		camera.surfaceCreated((SurfaceHolder) null);
		android.hardware.Camera device = ReflectionHelpers.getField(camera, "camera");
		assertEquals(180, shadowOf(device).getDisplayOrientation());
	}

	@Test
	public void offersWallOpensFromThePageZeroImage() throws Exception {
		final TestRolateAnimActivity main = Robolectric.buildActivity(TestRolateAnimActivity.class).setup().get();
		MainScreenTest.tap(main.findViewById(R.id.c_recommend));
		// The start may come after the tap returns, so the test polls until one is recorded.
		await(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent wall = shadowOf(main).getNextStartedActivity();
		assertEquals(OffersWallActivity.class.getName(), wall.getComponent().getClassName());
	}
}
