/*
 * Checks that the options menu item turns the floating-window service on and off, and what the
 * floating icon does when tapped. The activity only starts the service with an "operation" extra:
 * 100 turns it on and 101 turns it off. The test then feeds that same intent to a
 * ServiceController by hand. The icon is counted through the shadow window manager's views.
 */
package com.prirelio.topframe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import com.prirelio.main.TestRolateAnimActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest {
	/**
	 * Consumes the activity's next started service and checks that it is FloatingWindowService.
	 */
	private static Intent nextService(TestRolateAnimActivity main) {
		Intent service = shadowOf(main).getNextStartedService();
		assertEquals(FloatingWindowService.class.getName(), service.getComponent().getClassName());
		return service;
	}

	private static int iconsShown(FloatingWindowService service) {
		// Reads the application context's window manager, where the service's icon view is added.
		WindowManager windows = (WindowManager) service.getApplicationContext().getSystemService(WindowManager.class);
		return ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().size();
	}

	@Test
	public void menuTogglesTheServiceAndItsIcon() {
		TestRolateAnimActivity main = Robolectric.buildActivity(TestRolateAnimActivity.class).setup().get();
		// A fake item lets the test read the title the activity sets on it.
		RoboMenuItem item = new RoboMenuItem();
		main.onOptionsItemSelected(item);
		// The first switch-on asks for confirmation; only the positive button starts the service.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("悬浮窗截屏查图开启成功", ShadowToast.getTextOfLatestToast());
		assertEquals("关闭悬浮窗截屏", item.getTitle().toString());
		// Switching on also sends the user to the home screen.
		assertEquals(Intent.CATEGORY_HOME, shadowOf(main).getNextStartedActivity().getCategories().iterator().next());
		Intent on = nextService(main);
		assertEquals(100, on.getIntExtra("operation", 0));
		ServiceController<FloatingWindowService> service = Robolectric.buildService(FloatingWindowService.class, on).create().startCommand(0, 1);
		// One of the counted views is the service's icon, so switching off must leave one fewer.
		int before = iconsShown(service.get()) - 1;
		assertNotNull(service.get().floatingView);

		// Switching off needs no dialog: it toasts and flips the title right away.
		main.onOptionsItemSelected(item);
		assertEquals("已经关闭悬浮窗", ShadowToast.getTextOfLatestToast());
		assertEquals("开启悬浮窗截屏", item.getTitle().toString());
		Intent off = nextService(main);
		assertEquals(101, off.getIntExtra("operation", 0));
		service.withIntent(off).startCommand(0, 2);
		assertEquals(before, iconsShown(service.get()));
		assertTrue(shadowOf(service.get()).isStoppedBySelf());

		// Turning it back on asks for operation 100 again, here with no dialog button pressed.
		main.onOptionsItemSelected(item);
		assertEquals(100, nextService(main).getIntExtra("operation", 0));
	}

	@Test
	public void iconTapWithoutAFrameSaysSo() {
		Robolectric.buildActivity(TestRolateAnimActivity.class).setup();
		FloatingWindowService service = Robolectric.buildService(FloatingWindowService.class,
				new Intent().putExtra("operation", 100)).create().startCommand(0, 1).get();
		// With no screen frame available, a tap only toasts.
		service.floatingView.performClick();
		assertEquals("无法读取屏幕，请确认手机已经ROOT", ShadowToast.getTextOfLatestToast());
	}
}
