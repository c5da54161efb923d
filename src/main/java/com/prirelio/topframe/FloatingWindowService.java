/*
 * Keeps an icon in an overlay window and turns a tap on it into a screen capture for the crop
 * screen. floatingView being non-null marks the icon as shown, and windowManager is set when it is
 * first added; removeIcon, which onStartCommand and onDestroy both call, undoes it.
 * ScreenshotClickListener calls takeScreenshot, which fills GlobalVarClass.decodedBitmap before
 * starting CropImage.
 */
package com.prirelio.topframe;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cynolin.prirelio.R;
import com.prirelio.cropimage.CropImage;
import com.prirelio.main.GlobalVarClass;
import com.prirelio.main.ToastUtil;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Floating screenshot icon over other apps. Extra "operation" 100 shows it, 101 removes it and
 * stops the service. A tap reads the screen from the frame buffer and opens the crop screen.
 */
public class FloatingWindowService extends Service {
	static final String FRAME_BUFFER = "/dev/graphics/fb0";
	ImageView floatingView;
	private WindowManager windowManager;

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 100 is the default when the extra is missing; any value other than 100 or 101 does
		// nothing.
		int operation = intent.getIntExtra("operation", 100);
		if (operation == 100) {
			showIcon();
		} else if (operation == 101) {
			removeIcon();
			stopSelf();
		}
		// If the process is killed, the service is not recreated until startService is called
		// again.
		return START_NOT_STICKY;
	}

	private void showIcon() {
		// A second show request leaves the single existing icon in place.
		if (floatingView != null) {
			return;
		}
		windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
		WindowManager.LayoutParams params = ((GlobalVarClass) getApplication()).getLayoutParams();
		// From Android O, overlay windows must use TYPE_APPLICATION_OVERLAY; older versions use
		// TYPE_PHONE.
		params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
		params.format = PixelFormat.RGBA_8888;
		// Not focusable, so key input keeps going to the app underneath.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		floatingView = new ImageView(this);
		floatingView.setImageResource(R.drawable.floating_icon);
		floatingView.setOnClickListener(new ScreenshotClickListener(this));
		windowManager.addView(floatingView, params);
	}

	private void removeIcon() {
		if (floatingView != null) {
			windowManager.removeView(floatingView);
			// Reset so that a later show adds the icon again.
			floatingView = null;
		}
	}

	@Override
	public void onDestroy() {
		removeIcon();
		super.onDestroy();
	}

	// Reads one RGBA frame of the screen's size and searches it as a fire eye picture.
	final void takeScreenshot() {
		Display display = GlobalVarClass.screenDisplay;
		int width = display.getWidth();
		int height = display.getHeight();
		// Four bytes per pixel: a 480×800 screen needs 1,536,000 bytes.
		byte[] frame = new byte[width * height * 4];
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(FRAME_BUFFER));
			// If the device yields fewer bytes, readFully throws EOFException, an IOException, so
			// the user only sees the toast.
			in.readFully(frame);
			in.close();
		} catch (IOException e) {
			ToastUtil.showToast(this, "无法读取屏幕，请确认手机已经ROOT", 2000);
			return;
		}
		Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The bytes are copied into the bitmap's memory as they are, with no channel reordering.
		screen.copyPixelsFromBuffer(ByteBuffer.wrap(frame));
		GlobalVarClass global = (GlobalVarClass) getApplication();
		global.decodedBitmap = screen;
		global.source = 1;
		Intent intent = new Intent(this, CropImage.class);
		// Needed because the activity is started from a service context rather than an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
