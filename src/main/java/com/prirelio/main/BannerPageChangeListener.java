package com.prirelio.main;

import android.support.v4.view.ViewPager;

final class BannerPageChangeListener implements ViewPager.OnPageChangeListener
{
	final TestRolateAnimActivity owner;

	BannerPageChangeListener(TestRolateAnimActivity paramTestRolateAnimActivity)
	{
		this.owner = paramTestRolateAnimActivity;
	}

	@Override
	public final void onPageScrolled(int paramInt1, float paramFloat,
			int paramInt2)
	{
	}

	@Override
	public final void onPageSelected(int position)
	{
		this.owner.madokaImage
				.setImageResource(this.owner.choiceImages[position]);
	}

	@Override
	public final void onPageScrollStateChanged(int paramInt)
	{
	}
}
