/*
 * Drives a step-by-step tilt of a MyImageView, drawing one rotateImage per message and posting the
 * next step to the view's outsideHandler. Message 1 starts a forward run from 0, and message 6
 * starts a backward run from the view's threshold. Messages 2 and 3 repeat until their end point,
 * where touch is allowed again. After the backward run, the view's listener also fires unless
 * outOfBounds is set.
 */
package com.prirelio.main;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

final class ImageAnimHandler extends Handler
{
	/**
	 * progress carries over between messages, so the runs depend on receiving their start message
	 * first.
	 */
	private Matrix matrix = new Matrix();
	private float progress = 0.0F;
	final MyImageView view;

	ImageAnimHandler(MyImageView view)
	{
		this.view = view;
	}

	@Override
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		// Each step starts from the view's current image matrix. The angle goes to the first axis
		// argument when horizontal is set, and to the second otherwise.
		this.matrix.set(this.view.getImageMatrix());

		switch (message.what)
		{
		case 1:
			this.progress = 0.0F;
			this.view
					.rotateImage(
							this.matrix,
							this.view.horizontal ? this.progress
									: 0.0F,
							this.view.horizontal ? 0.0F
									: this.progress);
			this.view.outsideHandler
					.sendEmptyMessage(2);
			break;
		case 6:
			this.progress = this.view.getThreshold();
			this.view
					.rotateImage(
							this.matrix,
							this.view.horizontal ? this.progress
									: 0.0F,
							this.view.horizontal ? 0.0F
									: this.progress);
			this.view.outsideHandler
					.sendEmptyMessage(3);
			break;
		case 2:
			this.view
					.rotateImage(
							this.matrix,
							this.view.horizontal ? this.progress
									: 0.0F,
							this.view.horizontal ? 0.0F
									: this.progress);
			// progress grows by 2 per message. With a threshold of 10, steps 0, 2, 4, 6 and 8
			// re-post, and the step drawn at 10 stops and re-enables touch.
			if (this.progress < this.view.getThreshold())
			{
				this.view.outsideHandler
						.sendEmptyMessage(2);
			}
			else
			{
				this.view.allowTouch = true;
			}
			this.progress += 1.0F;
			this.progress += 1.0F;
			break;
		case 3:
			this.view
					.rotateImage(
							this.matrix,
							this.view.horizontal ? this.progress
									: 0.0F,
							this.view.horizontal ? 0.0F
									: this.progress);
			// This mirrors case 2. From a threshold of 10 it draws 10, 8 and so on down to 2 with
			// re-posts, and stops after drawing 0.
			if (this.progress > 0.0F)
			{
				this.view.outsideHandler
						.sendEmptyMessage(3);
			}
			else
			{
				this.view.allowTouch = true;
				if ((!this.view.outOfBounds) && (this.view.listener != null))
				{
					this.view.listener.onAction();
				}
			}
			this.progress -= 1.0F;
			this.progress -= 1.0F;
		}
	}
}
