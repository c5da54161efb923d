/*
 * Robolectric tests for the two ways a picture reaches CropImage, the camera's picture callback
 * and a gallery pick through AlbumCallBack, plus the preview's size choice and its return after a
 * pause. Each path is checked by the activity it starts, whether it finishes, and the bitmap it
 * leaves in GlobalVarClass.decodedBitmap. GalleryProvider answers every query with one row holding
 * a static path, so the album test controls which file sits behind a content URI.
 */
package com.prirelio.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cynolin.prirelio.R;

import com.prirelio.cropimage.CropImage;
import com.prirelio.main.AlbumCallBack;
import com.prirelio.main.GlobalVarClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {
	/** A picture with a red left half, so its orientation can be told after a turn. */
	static byte[] jpeg(int width, int height) {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawColor(Color.BLUE);
		Paint p = new Paint();
		p.setColor(Color.RED);
		// Red covers x from 0 to width / 2 over the full height; the rest stays blue.
		c.drawRect(0, 0, width / 2, height, p);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 95, out);
		return out.toByteArray();
	}

	private static GlobalVarClass global() {
		// The test application must be a GlobalVarClass for this cast to work.
		return (GlobalVarClass) RuntimeEnvironment.getApplication();
	}

	@Test
	public void shotReachesCropScreenScaledToWidth1000AndTurned() {
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
		// the shutter's part: its dialog, then the camera hands over the JPEG
		camera.progressDialog = new ProgressDialog(camera);
		// 2000×1200 is expected to be scaled to width 1000, giving 1000×600, and then turned a
		// quarter, giving 600×1000 as asserted below.
		camera.pictureCallback.onPictureTaken(jpeg(2000, 1200), camera.camera);
		// Runs the work posted to the main thread before the assertions read its results.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(CropImage.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
		assertTrue(camera.isFinishing());
		Bitmap turned = global().decodedBitmap;
		assertEquals(600, turned.getWidth());
		assertEquals(1000, turned.getHeight());
		// turned clockwise, the red left half is now on top
		assertTrue(Color.red(turned.getPixel(300, 100)) > 200);
		assertTrue(Color.blue(turned.getPixel(300, 900)) > 200);

		// a shot that cannot be decoded closes the dialog and lets the user shoot again
		camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
		camera.progressDialog = new ProgressDialog(camera);
		// Disabled first so the assertion below shows that the failure path turns the button back
		// on.
		camera.shutterButton.setEnabled(false);
		// An empty array cannot be decoded, which drives the failure path.
		camera.pictureCallback.onPictureTaken(new byte[0], camera.camera);
		// Lets any work posted within 500 ms run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertFalse(camera.progressDialog.isShowing());
		assertTrue(camera.shutterButton.isEnabled());
		assertTrue(shadowOf(camera.camera).isPreviewing());
		assertFalse(camera.isFinishing());
	}

	@Test
	public void previewTakesSupportedSizesAndComesBackAfterAPause() {
		ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
		CameraActivity camera = controller.get();
		Camera.Parameters parameters = camera.camera.getParameters();
		// With these lists, the expected choice is the smallest preview size and the largest
		// picture size.
		parameters.set("preview-size-values", "240x160,320x240,1280x720");
		parameters.set("picture-size-values", "640x480,1600x1200");
		SurfaceHolder holder = ((SurfaceView) camera.findViewById(R.id.surface_camera)).getHolder();
		// Called directly, as the holder callback would call it.
		camera.surfaceCreated(holder);
		parameters = camera.camera.getParameters();
		assertEquals("240x160", parameters.get("preview-size"));
		assertEquals("1600x1200", parameters.get("picture-size"));
		assertTrue(shadowOf(camera.camera).isPreviewing());
		// a pause that keeps the surface, then a new camera on resume
		controller.pause().resume();
		// After resume the new camera is expected to preview on the same holder.
		assertSame(holder, shadowOf(camera.camera).getPreviewDisplay());
		assertTrue(shadowOf(camera.camera).isPreviewing());
	}

	public static class GalleryProvider extends ContentProvider {
		/**
		 * Read by query; when it is null, the single row holds a null DATA value.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// One DATA column with one row, the shape a path lookup on a content URI reads.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void albumPickReachesCropScreenSampledDown() throws Exception {
		File picture = File.createTempFile("album", ".jpg");
		FileOutputStream out = new FileOutputStream(picture);
		out.write(jpeg(3000, 2000));
		out.close();
		GalleryProvider.path = picture.getPath();
		Robolectric.buildContentProvider(GalleryProvider.class).create("gallery.test");
		AlbumCallBack album = Robolectric.buildActivity(AlbumCallBack.class).setup().get();
		// AlbumCallBack is expected to start an ACTION_GET_CONTENT picker for a result as soon as
		// it is created.
		Intent request = shadowOf(album).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
		shadowOf(album).receiveResult(request, android.app.Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://gallery.test/images/1")));
		assertEquals(CropImage.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
		// The 3000-wide picture is expected to arrive at half width, 1500.
		assertEquals(1500, global().decodedBitmap.getWidth());
		assertTrue(album.isFinishing());

		// a pick with no file path behind it only tells the user
		GalleryProvider.path = null;
		// Cleared so the later assertNull shows that the failed pick left no bitmap.
		global().decodedBitmap = null;
		album = Robolectric.buildActivity(AlbumCallBack.class).setup().get();
		shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivityForResult().intent,
				android.app.Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/images/2")));
		assertEquals("出错了，您的相册无法被调用!", ShadowToast.getTextOfLatestToast());
		assertNull(global().decodedBitmap);
		// The activity finishes whether the pick succeeds or fails.
		assertTrue(album.isFinishing());
	}
}
