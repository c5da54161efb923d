/*
 * Posted 500 ms after a shutter click; it sends message 0 so the handler shows the progress
 * dialog.
 */
package com.prirelio.camera;

final class ShowDialogTask implements Runnable {
	final ShutterClickListener shutterListener;

	ShowDialogTask(ShutterClickListener shutterListener) {
		this.shutterListener = shutterListener;
	}

	public final void run() {
		shutterListener.activity.handler.sendEmptyMessage(0);
	}

}
