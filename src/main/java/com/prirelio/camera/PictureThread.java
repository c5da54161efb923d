/*
 * Calls takePicture off the UI thread with no shutter or raw callbacks; the JPEG goes to the
 * activity's PictureTakenCallback.
 */
package com.prirelio.camera;

final class PictureThread extends Thread {
	final ShutterClickListener shutterListener;

	PictureThread(ShutterClickListener shutterListener) {
		this.shutterListener = shutterListener;
	}

	public final void run() {
		shutterListener.activity.camera.takePicture(null, null,
				shutterListener.activity.pictureCallback);
	}
}
