/*
 * Runs a full-screen camera preview that refocuses when the device moves, and hands each capture
 * on for cropping. onCreate reads the rotation setting, then starts a timer and an accelerometer
 * listener. The listener writes currentOrientation, and checkMotion on the timer thread compares
 * it with lastOrientation and starts autofocus when an axis has moved. UI feedback travels as
 * numbered messages to CameraHandler. The focusing flag is shared with AutoFocusListener,
 * FocusDoneTask and the timer tasks, and it keeps a second autofocus from starting. onResume opens
 * the camera, surfaceCreated configures it, and onPause releases it.
 */
package com.prirelio.camera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cynolin.prirelio.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CameraActivity extends Activity implements SurfaceHolder.Callback {

	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	/**
	 * Opened in onResume, or in onRestart or a shutter click when null; released and set to null
	 * in onPause. The listeners and callbacks in this package read it directly.
	 */
	Camera camera;
	ImageButton shutterButton;
	private ImageButton flashButton;
	private ImageButton albumButton;

	/**
	 * Set only by surfaceChanged; onPause checks it before calling stopPreview.
	 */
	private boolean previewRunning = false;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume uses it to set up a surface that
	 * outlived the pause.
	 */
	private boolean surfaceReady = false;
	private String saveDirectory;

	/**
	 * Read from the camera in surfaceCreated. FlashToggleListener edits it and writes it back with
	 * setParameters.
	 */
	Camera.Parameters cameraParameters;

	private Camera.AutoFocusCallback autoFocusCallback;

	boolean flashOn = false;
	/**
	 * True while an autofocus runs, and checkMotion skips focusing while it is set.
	 * AutoFocusListener, FocusDoneTask or PeriodicFocusTask clear it.
	 */
	boolean focusing = false;
	ImageView focusIndicator;

	/**
	 * 传感器相关
	 * */
	private SensorManager sensorManager;
	/**
	 * The sensor type onRestart registers again; it is set only to the accelerometer.
	 */
	int sensorType;

	int stepCount = 1;
	/**
	 * Set by checkMotion when movement is detected, and cleared once that call has started
	 * autofocus.
	 */
	boolean focusNeeded = false;

	float[] currentOrientation = { 0, 0, 0 };
	/**
	 * Updated only when some axis has moved by 1 or more, so slow drift adds up. With x going 0.0,
	 * 0.4, 0.8, 1.1, focus is triggered at 1.1.
	 */
	float[] lastOrientation = { 0, 0, 0 };

	final SensorEventListener sensorListener = new CameraSensorListener(this);

	/**
	 * Created by ShutterClickListener before a capture; handler messages 0 and 1 show and dismiss
	 * it.
	 */
	ProgressDialog progressDialog;

	/**
	 * Screen size with the longer side as x: a 480x800 portrait screen gives (800, 480).
	 */
	private Point previewSize;

	/**
	 * Degrees from the key_cameraangle preference, default 90. It is used as the display
	 * orientation, or before API 8 as the rotation parameter.
	 */
	private int cameraAngle;

	/**
	 * 周期性地检查是否需要对焦
	 */

	Timer timer;
	/**
	 * Timer.cancel is permanent, so onRestart builds a new Timer with a new PeriodicFocusTask
	 * instead of reusing these.
	 */
	TimerTask timerTask = new SensorPollTask(this);

	/**
	 * Built with the activity on the main thread, so messages sent from the timer thread are
	 * handled on the UI thread.
	 */
	Handler handler = new CameraHandler(this);

	Camera.PictureCallback pictureCallback = new PictureTakenCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**
		 * 获得拍照功能设置
		 * */
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		// TODO:存在一定的类型安全问题，即当用户提供sharedpreferences的时候有可能其提供的内容不能转换成int
		cameraAngle = Integer.parseInt(settings.getString("key_cameraangle",
				"90"));

		// Must come before setContentView, because window features cannot be requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.camera_activity);

		/**
		 * 设置储存路径，由于此应用不进行需要自己去管理的图像(也就是说不必自己管理外部存储器上的图片)，这个设置几乎没用
		 * */
		saveDirectory = Environment.getExternalStorageDirectory().getPath()
				+ "/PrireLio/";

		File file = new File(saveDirectory);

		autoFocusCallback = new AutoFocusListener(this);

		// A daemon timer thread; checkMotion runs on it, which is why UI changes go through
		// handler.
		timer = new Timer(true);

		// 首次延迟2秒，之后每3秒执行一次
		timer.schedule(timerTask, 2000, 3000);

		sensorManager = (android.hardware.SensorManager) getSystemService(SENSOR_SERVICE);
		sensorManager
				.registerListener(
						sensorListener,
						sensorManager
								.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER),
						android.hardware.SensorManager.SENSOR_DELAY_NORMAL);

		sensorType = android.hardware.Sensor.TYPE_ACCELEROMETER;

		// Shows the tap-to-focus hint on the first 11 launches: stored counts 0 to 10 each show it
		// and add one, and at 11 it stops.
		int touchTip = settings.getInt("touchtip", 0);
		if (touchTip <= 10) {
			Toast.makeText(this, "轻触屏幕对焦", Toast.LENGTH_LONG).show();
			touchTip++;
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("touchtip", touchTip);
			editor.commit();
		}

		surfaceView = (SurfaceView) findViewById(R.id.surface_camera);
		shutterButton = (ImageButton) findViewById(R.id.imageButton1);
		flashButton = (ImageButton) findViewById(R.id.imageButton2);
		albumButton = (ImageButton) findViewById(R.id.imageButton_from_album);

		focusIndicator = (ImageView) findViewById(R.id.linearlayoutORIginal);

		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		// TODO:这样SurfaceView的长宽与屏幕长度刚好一致，但是相机的PREVEIEW不一致
		int previewHeight = (int) (screenHeight * 1.0);

		Point screenSize = new Point(screenWidth, screenHeight);
		previewSize = new Point();
		previewSize.x = screenSize.x;
		previewSize.y = screenSize.y;

		// Swaps the sides when the screen is portrait, so x is always the longer side.
		if (screenSize.x < screenSize.y) {
			previewSize.x = screenSize.y;
			previewSize.y = screenSize.x;
		}

		// Fills the parent's width and the full screen height, since previewHeight equals
		// screenHeight.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, previewHeight);
		surfaceView.setLayoutParams(lp);

		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// Camera preview needs push buffers on older Android versions; newer ones ignore this
		// setting.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

	}

	/**
	 * Configures the camera for this surface and starts the preview. Any exception during setup is
	 * only logged, and startPreview still runs after the try.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d("Take2", "surfaceCreated");
		surfaceReady = true;

		try {

			int surfaceHeight = surfaceView.getHeight();
			int surfaceWidth = surfaceView.getWidth();

			// Build.VERSION.SDK is a string. Below API 8 there is no setDisplayOrientation, so
			// orientation and rotation go in as raw parameters.
			if (Integer.parseInt(Build.VERSION.SDK) < 8) {

				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					cameraParameters.set("orientation", "portrait");
					cameraParameters.set("rotation", cameraAngle);
				}
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					cameraParameters.set("orientation", "landscape");
					cameraParameters.set("rotation", cameraAngle);
				}
			} else {
				try {
					// Looked up by reflection, so the call compiles without linking
					// setDisplayOrientation directly.
					Method rotateMethod = camera.getClass().getMethod(
							"setDisplayOrientation", new Class[] { int.class });

					if (rotateMethod != null) {
						rotateMethod.invoke(camera, new Object[] { cameraAngle });
					}

				} catch (Exception e) {
					// ignore: tried to call Camera.setDisplayOrientation on a
					// device that doesn't support it
				}
			}
			camera.setPreviewDisplay(surfaceHolder);
			cameraParameters = camera.getParameters();

			List<Camera.Size> sizes = cameraParameters.getSupportedPreviewSizes();
			// The largest listed size that fits inside the surface becomes the preview size.
			if (sizes.size() > 1) {
				Iterator<Camera.Size> iterator = sizes.iterator();
				Camera.Size cur;
				int bestX = 0;
				int bestY = 0;
				while (iterator.hasNext()) {
					cur = iterator.next();
					// Both sides must grow and both must fit strictly inside the surface. For an
					// 800x480 surface listing 320x240, 640x360 and 720x480, the result is 640x360,
					// because 480 is not below 480. List order matters: a smaller size listed
					// after a larger one is skipped.
					if ((cur.width > bestX && cur.height > bestY)
							&& (cur.width < surfaceWidth && cur.height < surfaceHeight)) {
						bestX = cur.width;
						bestY = cur.height;
					}
				}
				// If no size fit, the camera's default preview size stays in place; with one or no
				// listed sizes the search is skipped.
				if (bestX != 0 && bestY != 0) {
					/**
					 * 设置预览尺寸宽大于高
					 */
					cameraParameters.setPreviewSize(bestX, bestY);
				}
			}

			// 设置相机的分辨率，默认分辨率虽然保存的的照片宽大于长，但是显示的时候是宽小于长
			sizes = cameraParameters.getSupportedPictureSizes();
			// Takes the first listed picture size at least 900 pixels wide, so the result depends
			// on list order. If none is that wide, the default picture size stays.
			for (int i = 0; i < sizes.size(); i++) {
				if (sizes.get(i).width >= 900) {
					cameraParameters.setPictureSize(sizes.get(i).width,
							sizes.get(i).height);
					Log.i("SSSSZZZ",
							String.valueOf(sizes.get(i).width) + "X"
									+ String.valueOf(sizes.get(i).height));
					break;
				}
			}
			// If this throws, the catch logs it and the focus icon is not set.
			camera.setParameters(cameraParameters);
			focusIndicator
					.setBackgroundResource(R.drawable.cam_focus_indicator_white_icn);

		} catch (Exception e) {
			Log.i("errorrrrrr", e.toString());
		}
		camera.startPreview();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.i("Take2", "surfaceChanged");

		// Starts the preview once for each opened camera; onPause resets previewRunning.
		if (camera != null && previewRunning == false) {
			camera.startPreview();
			previewRunning = true;
		}
	}

	/**
	 * Only records the state; onPause stops and releases the camera.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d("Take2", "surfaceDestroyed");
		surfaceReady = false;
	}

	/**
	 * Each touch-down sets the white focus icon and starts autofocus. Exceptions, such as those
	 * thrown when no camera is open, are swallowed, and the event is always consumed.
	 */
	public boolean onTouchEvent(MotionEvent event) {

		try {
			// 当手指接触屏幕的时候
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				handler.sendEmptyMessage(2);
				camera.autoFocus(autoFocusCallback);
			}
		} catch (Exception e) {
		}
		return true;
	}

	/**
	 * Runs on the timer thread. With last (0, 0, 9.8) and current (0.6, -0.3, 9.8) nothing
	 * happens. With current (1.2, 0, 9.8), x differs by 1.2, so autofocus starts and last becomes
	 * current.
	 */
	final void checkMotion() {

		if (!focusing) {

			if (Math.abs(currentOrientation[0] - lastOrientation[0]) >= 1
					|| Math.abs(currentOrientation[1] - lastOrientation[1]) >= 1
					|| Math.abs(currentOrientation[2] - lastOrientation[2]) >= 1) {
				focusNeeded = true;

				for (int i = 0; i < currentOrientation.length; ++i) {
					lastOrientation[i] = currentOrientation[i];
				}
			}

			Log.i("AZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ", String.valueOf(focusNeeded));

			if (focusNeeded) {
				Log.i("hehe次", String.valueOf("sb"));
				// Set before autofocus starts, so later timer runs skip until something clears it.
				focusing = true;
				handler.sendEmptyMessage(2);
				// onPause may release the camera while this runs on the timer thread.
				try {
					camera.autoFocus(autoFocusCallback);
				} catch (Exception e) {
				}

				focusNeeded = false;
			}
		}
	}

	/**
	 * Attaches the button listeners after onCreate has found the buttons.
	 */
	protected void onStart() {
		super.onStart();
		/**
		 * 为各个按键设置事件监听器
		 * */
		shutterButton.setOnClickListener(new ShutterClickListener(this));
		albumButton.setOnClickListener(new AlbumClickListener(this));
		flashButton.setOnClickListener(new FlashToggleListener(this));
	}

	/**
	 * Stops the sensor, timer and preview, then releases the camera. The timer and camera are set
	 * to null so that onRestart and onResume create new ones.
	 */
	protected void onPause() {
		sensorManager.unregisterListener(sensorListener);
		MobclickAgent.onPause(this);

		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (previewRunning) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
		}
		camera.release();
		camera = null;
		previewRunning = false;
		super.onPause();
	}

	protected void onResume() {
		Log.d("Take2", "onResume");
		MobclickAgent.onResume(this);

		if (camera == null)
			camera = Camera.open();
		// A surface kept through the pause gets no new surfaceCreated, so the new camera is set up
		// on it here.
		if (surfaceReady)
			surfaceCreated(surfaceHolder);

		super.onResume();
	}

	/**
	 * Repeats the sensor and timer cleanup of onPause; both steps allow for having already run.
	 */
	protected void onDestroy() {
		sensorManager.unregisterListener(sensorListener);

		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		this.finish();

		super.onDestroy();
	}

	/**
	 * Registers again the sensor and timer that onPause removed. This timer is not a daemon, and
	 * its PeriodicFocusTask also clears focusNeeded and focusing after each check.
	 */
	protected void onRestart() {
		super.onRestart();
		if (camera == null)
			camera = Camera.open();
		sensorManager.registerListener(sensorListener,
				sensorManager.getDefaultSensor(sensorType),
				SensorManager.SENSOR_DELAY_NORMAL);
		if (timer == null) {
			try {
				timer = new Timer();
				timer.schedule(new PeriodicFocusTask(this), 2000, 3000);

			} catch (Exception e1) {
				Log.d("AAAAASSSS", e1.toString());
			}
		}

	}

}
