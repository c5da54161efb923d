package com.prirelio.main;

import android.content.Intent;

final class SplashStartRunnable implements Runnable
{
	final SplashScreen owner;

	SplashStartRunnable(SplashScreen paramSplashScreen)
	{
		this.owner = paramSplashScreen;
	}

	@Override
	public final void run()
	{
		// 跳转
		Intent localIntent = new Intent(this.owner,
				TestRolateAnimActivity.class);
		this.owner.startActivity(localIntent);
		boolean showGuide = (this.owner.launchCount <= 2);// 如果不超过2，则显示引导画面。
		if (showGuide)
		{
			Intent localIntent2 = new Intent(this.owner,
					GuideFrame.class);
			this.owner.startActivity(localIntent2);
		}
		this.owner.finish();
	}
}
