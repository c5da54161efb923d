/*
 * Switches the flash between "on" and "off" in the shared cameraParameters and writes them to the
 * camera. flashOn flips only when the camera lists at least one flash mode; otherwise a toast
 * reports no flash and the state stays. Any exception is swallowed, including one thrown before
 * surfaceCreated has read the parameters.
 */
package com.prirelio.camera;

import android.view.View;
import android.widget.Toast;

import java.util.List;

final class FlashToggleListener implements View.OnClickListener {
	final CameraActivity activity;

	FlashToggleListener(CameraActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		try {
			if (activity.flashOn == false) {
				// FIXME:这里没有考虑不同闪光的模式之间的转化
				List<String> modes = activity.cameraParameters
						.getSupportedFlashModes();
				if (modes != null && modes.size() > 0) {
					Toast.makeText(activity, "闪光灯:开",
							Toast.LENGTH_SHORT).show();
					activity.cameraParameters.setFlashMode("on");
					activity.flashOn = !activity.flashOn;
				} else {
					Toast.makeText(activity, "此设备没有闪光灯",
							Toast.LENGTH_SHORT).show();

				}

			} else {
				List<String> modes = activity.cameraParameters
						.getSupportedFlashModes();
				if (modes != null && modes.size() > 0) {
					Toast.makeText(activity, "闪光灯:关",
							Toast.LENGTH_SHORT).show();
					activity.cameraParameters.setFlashMode("off");
					activity.flashOn = !activity.flashOn;
				} else {
					Toast.makeText(activity, "此设备没有闪光灯",
							Toast.LENGTH_SHORT).show();

				}
			}
			// Applied on both paths, even when the flash mode was not changed.
			activity.camera.setParameters(activity.cameraParameters);
		} catch (Exception f) {

		}

	}
}
