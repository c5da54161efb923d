/*
 * Handles the album button: it logs an analytics event, then opens AlbumCallBack. If either step
 * throws, a short toast says the album cannot be opened and the stack trace is printed.
 */
package com.prirelio.camera;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.prirelio.main.AlbumCallBack;
import com.umeng.analytics.MobclickAgent;

final class AlbumClickListener implements View.OnClickListener {
	final CameraActivity activity;

	AlbumClickListener(CameraActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		try {
			MobclickAgent.onEvent(activity, "pic_search_fromphoto");

			Intent CallGallery = new Intent(activity,
					AlbumCallBack.class);
			activity.startActivity(CallGallery);

		} catch (Exception e) {
			Toast.makeText(activity, "对不起，您的相册无法被调用!",
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}

}
