/*
 * Maps codes sent by the camera classes to UI changes on the handler's thread. 0 and 1 show and
 * dismiss the progress dialog, 2 and 3 set the white or green focus icon, and 4 clears it; other
 * codes are ignored.
 */
package com.prirelio.camera;

import android.os.Handler;
import android.os.Message;

import com.cynolin.prirelio.R;

final class CameraHandler extends Handler {
	final CameraActivity activity;

	CameraHandler(CameraActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			activity.progressDialog.show();
			break;
		case 1:
			activity.progressDialog.dismiss();
			break;
		case 2:
			activity.focusIndicator
					.setBackgroundResource(R.drawable.cam_focus_indicator_white_icn);
			break;
		case 3:
			activity.focusIndicator
					.setBackgroundResource(R.drawable.cam_focus_indicator_green_icn);
			break;
		case 4:
			activity.focusIndicator.setBackgroundResource(R.drawable.trans);
			break;

		}
	}
}
