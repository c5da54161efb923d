/*
 * Opens SettingActivity when its MyImageView action fires. Unlike the sibling action callbacks, it
 * logs no analytics event.
 */
package com.prirelio.main;

import android.content.Intent;

final class OpenSettingsCallback implements MyImageView.OnActionCallback
{
	final TestRolateAnimActivity.MainPagerAdapter owner;

	OpenSettingsCallback(
			TestRolateAnimActivity.MainPagerAdapter adapter)
	{
		this.owner = adapter;
	}

	@Override
	public final void onAction()
	{
		Intent intent = new Intent(this.owner.activity,
				SettingActivity.class);
		this.owner.activity.startActivity(intent);
	}
}
