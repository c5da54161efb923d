/*
 * Leaves the splash screen. It starts the main activity and, when launchCount is 2 or less, adds
 * the guide screen on top; a third launch skips the guide. It then finishes the splash so back
 * does not return to it.
 */
package com.prirelio.main;

import android.content.Intent;

final class SplashStartRunnable implements Runnable
{
	final SplashScreen owner;

	SplashStartRunnable(SplashScreen splashScreen)
	{
		this.owner = splashScreen;
	}

	@Override
	public final void run()
	{
		// 跳转
		Intent intent = new Intent(this.owner,
				TestRolateAnimActivity.class);
		this.owner.startActivity(intent);
		boolean showGuide = (this.owner.launchCount <= 2);// 如果不超过2，则显示引导画面。
		if (showGuide)
		{
			// The guide is started after the main activity, so it sits above it and closing the
			// guide reveals the main screen.
			Intent guideIntent = new Intent(this.owner,
					GuideFrame.class);
			this.owner.startActivity(guideIntent);
		}
		this.owner.finish();
	}
}
