/*
 * Click handler for the album button on the fire-eye page. It logs an analytics event and sets the
 * application's source field to 1. It then starts AlbumCallBack, and any exception while doing so
 * is shown as a toast.
 */
package com.prirelio.main;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

final class FireEyeSaveClickListener implements View.OnClickListener {
	final TestRolateAnimActivity.MainPagerAdapter owner;
	FireEyeSaveClickListener(TestRolateAnimActivity.MainPagerAdapter adapter){
		this.owner=adapter;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			MobclickAgent.onEvent(owner.activity, "fireeye_photo");
			((GlobalVarClass) owner.activity.getApplication()).source=1;
			Intent imageCaptureIntent = new Intent(
					owner.activity,
					AlbumCallBack.class);
			// Starting AlbumCallBack is enough to open the picker, because that activity launches
			// the picker in its own onCreate.
			owner.activity.startActivity(imageCaptureIntent);
			} catch (Exception e) {
			Toast.makeText(owner.activity,
					"对不起，您的相册无法被调用!",
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
}
