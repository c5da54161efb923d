/*
 * Posted with a delay by PictureTakenCallback; it sends message 1 so the handler dismisses the
 * progress dialog.
 */
package com.prirelio.camera;

final class DismissDialogTask implements Runnable {
	final PictureTakenCallback pictureCallback;

	DismissDialogTask(PictureTakenCallback pictureCallback) {
		this.pictureCallback = pictureCallback;
	}

	public final void run() {
		pictureCallback.activity.handler.sendEmptyMessage(1);
	}
}
