/*
 * Click handler for the main pager that records an analytics event, sets the launch source on the
 * shared application object, then opens the camera screen; an exception in any of these steps
 * shows a short failure toast instead.
 */
package com.prirelio.main;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

 final class CameraOpenListener implements View.OnClickListener {
	 CameraOpenListener(TestRolateAnimActivity.MainPagerAdapter owner)
	 {
		 this.owner = owner;
	 }
	 public final void onClick(View view)
	 {
		 try
		 {
			 MobclickAgent.onEvent(owner.activity, "fireeye_camera");
			 ((GlobalVarClass)owner.activity.getApplication()).source = 1;
			 Intent intent = new Intent(owner.activity, com.prirelio.camera.CameraActivity.class);
			 owner.activity.startActivity(intent);
		}
		catch(Exception exception)
		{
			Toast.makeText(owner.activity, "相机打开失败", Toast.LENGTH_SHORT).show();
			exception.printStackTrace();
		}
	}

	 private final TestRolateAnimActivity.MainPagerAdapter owner;
}
