/*
 * Copies each accelerometer reading into CameraActivity.currentOrientation, where the timer-driven
 * checkMotion compares it with the last recorded position. Readings and accuracy changes are
 * logged.
 */
package com.prirelio.camera;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.Log;

final class CameraSensorListener implements SensorEventListener {
	final CameraActivity activity;

	CameraSensorListener(CameraActivity activity) {
		this.activity = activity;
	}

	public final void onSensorChanged(SensorEvent event) {
		// Events from other sensors are ignored.
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			Log.i("Take2", "onSensorChanged");
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			// Only the latest reading is kept; readings between timer ticks overwrite each other.
			activity.currentOrientation[0] = x;
			activity.currentOrientation[1] = y;
			activity.currentOrientation[2] = z;
			Log.i("Take2", "\n X " + x);
			Log.i("Take2", "\n Y " + y);
			Log.i("Take2", "\n Z " + z);
		}
	}

	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
		Log.i("Take2", "onAccuracyChanged");
	}
}
