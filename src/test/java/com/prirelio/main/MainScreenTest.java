/*
 * Tests the main pager screen. Each test builds a fresh activity, switches pages and taps or
 * clicks views. It then checks the started intent and the source value left on the application
 * object, or the dialog, toast or indicator drawable that appears. Touch taps are followed by
 * idling the main looper so work the views post runs before the assertions.
 */
package com.prirelio.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cynolin.prirelio.R;
import com.prirelio.camera.CameraActivity;
import com.prirelio.qrconde.BarCodeTestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private TestRolateAnimActivity activity;
	private ViewPager pager;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(TestRolateAnimActivity.class).setup().get();
		pager = (ViewPager) activity.findViewById(R.id.viewpagerLayout);
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Setting the page and idling first lets the pager create that page's views, so findViewById
	 * can reach them.
	 */
	private View onPage(int page, int id) {
		pager.setCurrentItem(page);
		idle();
		return activity.findViewById(id);
	}

	/**
	 * Pops the next started intent, so each call consumes one start. It then checks the source
	 * that the clicked view stored on the application object.
	 */
	private void assertOpens(Class<?> screen, int source) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		assertEquals(source, ((GlobalVarClass) activity.getApplication()).source);
	}

	/**
	 * Sends a down and an up 50 ms apart at (10, 10), well short of the 200 ms hold used later. It
	 * then idles so actions the view posts after the tap run.
	 */
	static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pagingChangesTheIndicator() {
		pager.setCurrentItem(2);
		idle();
		ImageView indicator = (ImageView) activity.findViewById(R.id.madokaView);
		assertEquals(R.drawable.choice3, shadowOf(indicator.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void pageZeroImagesActAfterTheirTapAnimation() {
		tap(activity.findViewById(R.id.c_findout_btn));
		assertOpens(CameraActivity.class, 0);
		tap(activity.findViewById(R.id.c_qrcode_btn));
		assertOpens(BarCodeTestActivity.class, 0);
		tap(activity.findViewById(R.id.c_constellation));
		assertOpens(SettingActivity.class, 0);
		// held past 200 ms, the press runs the long-press task
		MyImageView held = (MyImageView) activity.findViewById(R.id.c_findout_btn);
		long now = SystemClock.uptimeMillis();
		// No up event follows, so the view sees a press that is still held while virtual time
		// advances 250 ms.
		held.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertTrue(held.swipeFlag);
	}

	@Test
	public void searchPagesOpenCameraAndAlbumWithTheirSource() {
		// Page 1 buttons store source 2, and page 2 buttons store source 1. Each album button is
		// found without onPage because the pager is already on its page.
		onPage(1, R.id.scanplay_camera_button).performClick();
		assertOpens(CameraActivity.class, 2);
		activity.findViewById(R.id.scanplay_album).performClick();
		assertOpens(AlbumCallBack.class, 2);
		onPage(2, R.id.fire_camera_button).performClick();
		assertOpens(CameraActivity.class, 1);
		activity.findViewById(R.id.fire_album).performClick();
		assertOpens(AlbumCallBack.class, 1);
	}

	@Test
	public void tipImagesShowTheirDialogs() {
		onPage(1, R.id.scanplay_image).performClick();
		assertEquals("番号查询提醒", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		onPage(2, R.id.fireeyeimage).performClick();
		assertEquals("火眼金睛提醒", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void firstBackPressOnlyAsksForASecond() {
		// The first back press only shows a toast; the activity keeps running.
		activity.onBackPressed();
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
