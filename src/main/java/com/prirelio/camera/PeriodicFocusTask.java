/*
 * Timer task scheduled by onRestart. It runs checkMotion, then at once clears focusNeeded and
 * focusing without waiting for the autofocus callback.
 */
package com.prirelio.camera;

import java.util.TimerTask;

final class PeriodicFocusTask extends TimerTask {
	final CameraActivity activity;

	PeriodicFocusTask(CameraActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.checkMotion();
		activity.focusNeeded = false;
		activity.focusing = false;
	}
}
