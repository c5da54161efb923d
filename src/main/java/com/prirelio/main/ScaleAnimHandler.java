/*
 * Runs a short zoom on a MyImageView through messages to the view's centerHandler. Message 1 zooms
 * in by the fourth root of the view's scale, and message 6 zooms out by the fourth root of its
 * inverse. Both hand over to message 2, which repeats the step until step reaches 4. allowTouch
 * keeps runs from overlapping: message 1 is dropped while it is false, and message 6 re-posts
 * itself until it is true.
 */
package com.prirelio.main;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

final class ScaleAnimHandler extends Handler
{
	private Matrix matrix = new Matrix();
	private float scale;
	int step = 0;
	final MyImageView view;

	ScaleAnimHandler(MyImageView view)
	{
		this.view = view;
	}

	@Override
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		this.matrix.set(this.view.getImageMatrix());
		switch (message.what)
		{
		case 1:
			if (!this.view.allowTouch)
				break;
			this.view.allowTouch = false;
			this.step = 0;
			// With view.scale 16, the factor per step is 2. scaleImage runs once here and then
			// once for each step from 0 to 4 in case 2.
			this.scale = ((float) Math.sqrt(Math
					.sqrt(this.view.scale)));
			this.view.scaleImage(this.matrix, this.scale);
			this.view.centerHandler
					.sendEmptyMessage(2);
			break;
		case 2:
			this.view.scaleImage(this.matrix, this.scale);
			if (this.step < 4)
			{
				this.view.centerHandler
						.sendEmptyMessage(2);
			}
			else
			{
				this.view.allowTouch = true;
				// The listener fires only when a run ends with zoomed already set, bounds kept and
				// a listener present, and it then clears zoomed. In every other case zoomed is set
				// instead.
				if ((this.view.outOfBounds)
						|| (this.view.listener == null) || (!this.view.zoomed))
				{
					this.view.zoomed = true;
				}else{
					this.view.zoomed = false;
					this.view.listener.onAction();
				}
			}
			this.step += 1;
			break;
		case 6:
			if (!this.view.allowTouch)
			{
				this.view.centerHandler
						.sendEmptyMessage(6);
			}
			else
			{
				this.view.allowTouch = false;
				this.step = 0;
				this.scale = ((float) Math
						.sqrt(Math.sqrt(1.0F / this.view.scale)));
				this.view.scaleImage(this.matrix, this.scale);
				this.view.centerHandler
						.sendEmptyMessage(2);
			}
		default:
			return;
		}

	}
}
