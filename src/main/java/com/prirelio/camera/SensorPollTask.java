/*
 * Timer task that onCreate schedules every 3 seconds after a 2-second delay; each run calls
 * checkMotion.
 */
package com.prirelio.camera;

import java.util.TimerTask;

final class SensorPollTask extends TimerTask {

	final CameraActivity activity;

	SensorPollTask(CameraActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.checkMotion();
	}

}
