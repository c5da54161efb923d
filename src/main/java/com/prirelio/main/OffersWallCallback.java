/*
 * Logs an analytics event on each action and starts a new OffersWallThread, so the offers wall is
 * opened off the calling thread.
 */
package com.prirelio.main;

import com.umeng.analytics.MobclickAgent;

final class OffersWallCallback implements MyImageView.OnActionCallback
{
	final TestRolateAnimActivity.MainPagerAdapter owner;

	OffersWallCallback(
			TestRolateAnimActivity.MainPagerAdapter adapter)
	{
		owner = adapter;
	}

	@Override
	public final void onAction()
	{
		MobclickAgent.onEvent(owner.activity, "good_tuijian");
		new OffersWallThread(this).start();
	}
}
