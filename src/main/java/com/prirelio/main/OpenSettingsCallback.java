package com.prirelio.main;

import android.content.Intent;

final class OpenSettingsCallback implements MyImageView.OnActionCallback
{
	final TestRolateAnimActivity.MainPagerAdapter owner;

	OpenSettingsCallback(
			TestRolateAnimActivity.MainPagerAdapter paramMainPagerAdapter)
	{
		this.owner = paramMainPagerAdapter;
	}

	@Override
	public final void onAction()
	{
		Intent localIntent = new Intent(this.owner.activity,
				SettingActivity.class);
		this.owner.activity.startActivity(localIntent);
	}
}
