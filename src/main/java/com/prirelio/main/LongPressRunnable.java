/*
 * Runs once a press on a MyImageView has lasted long enough. It finds the press's offset from the
 * view center, whether that offset is mostly horizontal, and whether the press lies in the middle
 * third on both axes. It then blocks touch and starts either the zoom animation (center) or the
 * tilt animation (elsewhere).
 */
package com.prirelio.main;

import android.util.Log;

final class LongPressRunnable implements Runnable
{
	final MyImageView view;

	LongPressRunnable(MyImageView view)
	{
		this.view = view;
	}

	@Override
	public final void run()
	{
		// swipeFlag is set first, marking the press as a long press.
		this.view.swipeFlag = true;

		//初始化
		float eventX = this.view.downX;
		float eventY = this.view.downY;
		this.view.offsetX = ((this.view.viewWidth / 2) - eventX);
		this.view.offsetY = ((this.view.viewHeight / 2) - eventY);
		this.view.horizontal = (Math.abs(this.view.offsetX) > Math
				.abs(this.view.offsetY));
		// Example: in a 300 by 300 view, a press at (150, 150) lies inside 100..200 on both axes
		// and zooms. A press at (20, 150) has offsetX 130 and offsetY 0, so it tilts horizontally.
		this.view.inCenter =
				(
						(eventX > this.view.viewWidth / 3) && 
						(eventX < this.view.viewWidth * 2 / 3) && 
						(eventY > this.view.viewHeight / 3)&& 
						(eventY < this.view.viewHeight * 2 / 3)
				
						);
		// Touch is blocked before either animation starts, and the handlers re-enable it when they
		// finish.
		this.view.setAllowTouch(false);
		if (this.view.inCenter)
		{
			this.view.centerHandler
					.sendEmptyMessage(1);
		}
		else
		{
			this.view.outsideHandler
					.sendEmptyMessage(1);
		}
		Log.i("info", "LongPress");
	}
}
