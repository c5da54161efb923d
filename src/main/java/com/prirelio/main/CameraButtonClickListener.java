/*
 * Handles the camera button on the main pager. It logs an analytics event, sets source to 2 on the
 * shared application object and then opens CameraActivity. Any exception, such as a failed cast or
 * start, ends in a short toast and a printed stack trace.
 */
package com.prirelio.main;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.prirelio.camera.CameraActivity;
import com.umeng.analytics.MobclickAgent;

final class CameraButtonClickListener implements View.OnClickListener
{
	final TestRolateAnimActivity.MainPagerAdapter owner;

	CameraButtonClickListener(TestRolateAnimActivity.MainPagerAdapter adapter)
	{
		this.owner = adapter;
	}

	@Override
	public final void onClick(View v)
	{
		try
		{
			MobclickAgent.onEvent(this.owner.activity, "scanplay_camera");
			// 联网搜索来源改为2
			((GlobalVarClass) this.owner.activity.getApplication()).source = 2;

			Intent intent = new Intent(
					this.owner.activity,
					CameraActivity.class);
			// If the start fails, the source value set above stays in place.
			this.owner.activity.startActivity(intent);
			return;
		} catch (Exception exception)
		{
			Toast.makeText(this.owner.activity, "相机打开失败", Toast.LENGTH_SHORT)
					.show();
			exception.printStackTrace();
		}
	}
}
