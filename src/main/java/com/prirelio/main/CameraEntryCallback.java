/*
 * Runs as a MyImageView action callback. It logs the picture-search event, sets source to 0 on the
 * application object and opens CameraActivity. Unlike the camera button, it has no catch, so a
 * failure reaches whoever called onAction.
 */
package com.prirelio.main;

import android.content.Intent;

import com.prirelio.camera.CameraActivity;
import com.umeng.analytics.MobclickAgent;

final class CameraEntryCallback implements MyImageView.OnActionCallback
{
	final TestRolateAnimActivity.MainPagerAdapter owner;

	CameraEntryCallback(TestRolateAnimActivity.MainPagerAdapter adapter)
	{
		this.owner = adapter;
	}

	@Override
	public final void onAction()
	{
		MobclickAgent.onEvent(this.owner.activity,
				"pic_search");
		//联网搜索来源改为0
		((GlobalVarClass) this.owner.activity.getApplication()).source = 0;

		Intent intent = new Intent(this.owner.activity,
				CameraActivity.class);
		this.owner.activity.startActivity(intent);
	}
}
