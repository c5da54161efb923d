package com.prirelio.camera;

import android.app.ProgressDialog;
import android.hardware.Camera;
import android.os.Handler;
import android.view.View;

final class ShutterClickListener implements View.OnClickListener {
	final CameraActivity activity;

	ShutterClickListener(CameraActivity activity) {
		this.activity = activity;
	}

	/**
	 * The button stays disabled because the activity finishes after the capture; only a shot that
	 * cannot be decoded enables it again.
	 */
	public final void onClick(View v) {
		activity.shutterButton.setEnabled(false);
		if (activity.camera == null) {
			activity.camera = Camera.open();
		}
		if (activity.camera != null) {
			// Stops periodic refocusing so autoFocus is not called during the capture.
			activity.timer.cancel();

			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			activity.progressDialog.setTitle("请稍等");
			activity.progressDialog.setMessage("正在压缩图片...");
			activity.progressDialog.setCanceledOnTouchOutside(false);

			(new Handler()).postDelayed(new ShowDialogTask(this), 500);
			new PictureThread(this).start();
		}
	}
}
