/*
 * Keeps an image in the main activity in step with a ViewPager by showing choiceImages[position]
 * each time a page is selected. The scroll callbacks do nothing.
 */
package com.prirelio.main;

import android.support.v4.view.ViewPager;

final class BannerPageChangeListener implements ViewPager.OnPageChangeListener
{
	final TestRolateAnimActivity owner;

	BannerPageChangeListener(TestRolateAnimActivity activity)
	{
		this.owner = activity;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels)
	{
	}

	@Override
	public final void onPageSelected(int position)
	{
		// choiceImages needs an entry for every page index, or this throws.
		this.owner.madokaImage
				.setImageResource(this.owner.choiceImages[position]);
	}

	@Override
	public final void onPageScrollStateChanged(int state)
	{
	}
}
