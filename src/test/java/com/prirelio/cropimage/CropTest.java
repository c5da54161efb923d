/*
 * Tests the crop screen under Robolectric with native graphics. picture builds a test bitmap, and
 * openCrop passes it to the activity through the application object, then waits for the crop box.
 * drag and scan drive the screen with touches and button clicks. The first test follows the box
 * through a move, a resize and a rotation, and checks that leaving during a progress task closes
 * its dialog. The other tests run the upload with and without the local stub server and check
 * which result screen opens or which toast appears for each source.
 */
package com.prirelio.cropimage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cynolin.prirelio.R;
import com.prirelio.main.GlobalVarClass;
import com.prirelio.media.ProgressTaskRunner;
import com.prirelio.result.FireEyeActivity;
import com.prirelio.result.MainActivity;
import com.prirelio.result.ScanPlayActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import stubserver.ImageSearchServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {
	/**
	 * Builds a 600 by 400 blue bitmap. Unless flat, it gets a yellow circle of radius 120 centred
	 * at (300, 200). The tests pair the flat picture with the no-result answers.
	 */
	public static Bitmap picture(boolean flat) {
		Bitmap b = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawColor(Color.BLUE);
		if (!flat) {
			Paint p = new Paint();
			p.setColor(Color.YELLOW);
			c.drawCircle(300, 200, 120, p);
		}
		return b;
	}

	/**
	 * Polls the condition for up to 15 seconds of wall-clock time, and fails with "timed out" once
	 * the deadline passes. Each round idles the main looper so posted work runs, then sleeps 20 ms
	 * so background threads can make progress.
	 */
	public static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	public static CropImage openCrop(Bitmap bitmap, int source) throws Exception {
		GlobalVarClass global = (GlobalVarClass) RuntimeEnvironment.getApplication();
		// The bitmap and source are stored on the application object before the activity is built,
		// so its setup finds them. The upload test shows source 0, 1 and 2 each leading to a
		// different result screen.
		global.decodedBitmap = bitmap;
		global.source = source;
		final CropImage crop = Robolectric.buildActivity(CropImage.class).setup().get();
		// The crop box does not exist when setup returns, so the helper waits for currentHighlight
		// instead of reading it at once.
		await(() -> crop.currentHighlight != null);
		return crop;
	}

	/**
	 * Sends one down, one move and one up event, 10 ms apart, all sharing a down time. The view
	 * sees them as a single drag of (dx, dy) screen pixels starting at (x, y).
	 */
	private static void drag(View view, float x, float y, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	@Test
	public void cropBoxMovesResizesAndFollowsRotation() throws Exception {
		CropImage crop = openCrop(picture(false), 0);
		CropHighlightView box = crop.currentHighlight;
		// the default box: four fifths of the shorter side, centred
		assertEquals(new RectF(140, 40, 460, 360), box.cropRect);
		// Gives image pixels per screen pixel of the box. Screen drags are multiplied by this to
		// predict how far the crop rectangle moves in picture coordinates.
		float scale = box.cropRect.width() / box.displayRect.width();

		// Grabbing the centre moves the whole box. Dragging 20 screen pixels left shifts the left
		// edge by 20 times scale and keeps the 320 width.
		drag(crop.imageView, box.displayRect.centerX(), box.displayRect.centerY(), -20, 0);
		assertEquals(140 - 20 * scale, box.cropRect.left, 1.5f);
		assertEquals(320, box.cropRect.width(), 0.01f);

		// a drag past the picture's edge stops at it
		drag(crop.imageView, box.displayRect.centerX(), box.displayRect.centerY(), 0, -300);
		// A 300 pixel upward drag would carry the top well past 0, so the top clamps to exactly 0.
		assertEquals(0, box.cropRect.top, 0.01f);

		// pulling the right edge grows the box on both sides
		drag(crop.imageView, box.displayRect.right, box.displayRect.centerY(), 10, 0);
		// The tolerance of 3 image pixels absorbs rounding. With a scale of 1, the width would go
		// from 320 to 340.
		assertEquals(320 + 2 * 10 * scale, box.cropRect.width(), 3f);
		// after the drag the view zooms on the box and the box follows the view
		await(() -> crop.imageView.getScale() > 1.01f);

		// After rotation the bitmap is 400 wide and 600 high, and a new box replaces the old one.
		// It is again 320 square, with left (400 − 320) / 2 = 40 and top (600 − 320) / 2 = 140.
		crop.findViewById(R.id.rotate_btn).performClick();
		// The wait compares against the saved box, so it ends only once a different highlight
		// object exists.
		await(() -> crop.currentHighlight != box && crop.currentHighlight != null);
		assertEquals(400, crop.bitmap.getWidth());
		assertEquals(600, crop.bitmap.getHeight());
		assertEquals(1, crop.imageView.highlightViews.size());
		assertEquals(new RectF(40, 140, 360, 460), crop.currentHighlight.cropRect);

		// leaving while a task still runs closes its dialog
		ActivityController<CropImage> leaving = Robolectric.buildActivity(CropImage.class).setup();
		// The latch keeps the background task blocked while the second activity is paused, stopped
		// and destroyed. It is released only after teardown, so the teardown happens while the
		// task is still in progress.
		CountDownLatch hold = new CountDownLatch(1);
		ProgressTaskRunner.runWithProgress(leaving.get(), null, "请稍候...", () -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
			}
		}, leaving.get().handler);
		leaving.pause().stop().destroy();
		hold.countDown();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Clicks OK and checks that the scanning overlay shows at once. It then waits for the request
	 * to finish or an activity to start, and for the overlay to hide. It returns the started
	 * intent, or null when nothing was started, as happens on error answers.
	 */
	public static Intent scan(CropImage crop) throws Exception {
		crop.findViewById(R.id.ok_btn).performClick();
		assertEquals(View.VISIBLE, crop.scanView.getVisibility());
		await(() -> !crop.isWaiting || shadowOf(crop).peekNextStartedActivity() != null);
		await(() -> crop.scanView.getVisibility() == View.GONE);
		return shadowOf(crop).getNextStartedActivity();
	}

	@Test
	public void uploadOpensTheResultScreenOfEachSource() throws Exception {
		// Starts the local stub server to answer the uploads. The finally block stops it with no
		// delay, so later tests run without it.
		HttpServer server = ImageSearchServer.start();
		try {
			// Source 0 opens the main result screen with the answer array in the JsonCode extra
			// and leaves pendingAction at 1.
			Intent result = scan(openCrop(picture(false), 0));
			assertEquals(MainActivity.class.getName(), result.getComponent().getClassName());
			JSONArray answer = new JSONArray(result.getStringExtra("JsonCode"));
			assertEquals("蓝色的图片", answer.getJSONObject(0).getString("BestGuess"));
			assertEquals(1, ((GlobalVarClass) RuntimeEnvironment.getApplication()).pendingAction);

			result = scan(openCrop(picture(false), 1));
			assertEquals(FireEyeActivity.class.getName(), result.getComponent().getClassName());

			// With source 1, the flat picture still opens the result screen, carrying a noresult
			// message. With source 0, the error test below gets only a toast for the same picture.
			result = scan(openCrop(picture(true), 1));
			assertEquals(FireEyeActivity.class.getName(), result.getComponent().getClassName());
			assertEquals("noresult", new JSONArray(result.getStringExtra("JsonCode")).getJSONObject(0).getString("msg"));

			result = scan(openCrop(picture(false), 2));
			assertEquals(ScanPlayActivity.class.getName(), result.getComponent().getClassName());
			assertTrue(result.getStringExtra("JsonCode").contains("second_tilte"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void errorAnswersShowTheirMessageAndOpenNothing() throws Exception {
		// No server is running yet, so the first upload cannot connect: it shows a toast and
		// starts no activity.
		assertNull(scan(openCrop(picture(false), 0)));
		assertEquals("无法连接服务器，请检查您的网络", ShadowToast.getTextOfLatestToast());
		HttpServer server = ImageSearchServer.start();
		try {
			assertNull(scan(openCrop(picture(true), 0)));
			assertEquals("没有找到相关的结果", ShadowToast.getTextOfLatestToast());
		} finally {
			server.stop(0);
		}
	}
}
