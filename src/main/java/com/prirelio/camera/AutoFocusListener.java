/*
 * Receives autofocus results for CameraActivity. Success turns the focus indicator green and
 * schedules FocusDoneTask 500 ms later to clear it and the focusing flag; failure clears the flag
 * at once.
 */
package com.prirelio.camera;

import android.hardware.Camera;
import android.os.Handler;

final class AutoFocusListener implements Camera.AutoFocusCallback {
	final CameraActivity activity;

	AutoFocusListener(CameraActivity activity) {
		this.activity = activity;
	}

	public final void onAutoFocus(boolean success, Camera camera) {
		if (success == true) {
			activity.handler.sendEmptyMessage(3);
			Handler handler = new Handler();
			FocusDoneTask customRunnable = new FocusDoneTask(this);
			handler.postDelayed(customRunnable, 500);
		} else {
			activity.focusing = false;
		}
	}
}
