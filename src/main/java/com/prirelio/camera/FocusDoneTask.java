/*
 * Runs 500 ms after a successful focus: it clears the focus icon with message 4 and lets
 * checkMotion start focusing again.
 */
package com.prirelio.camera;

final class FocusDoneTask implements Runnable {
	final AutoFocusListener autoFocusCallback;

	FocusDoneTask(AutoFocusListener autoFocusCallback) {
		this.autoFocusCallback = autoFocusCallback;
	}

	public final void run() {
		autoFocusCallback.activity.handler.sendEmptyMessage(4);
		autoFocusCallback.activity.focusing = false;
	}
}
