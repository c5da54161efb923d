/*
 * Cancels the toast in the static ToastUtil.toast field, so that field must be set before this
 * runs.
 */
package com.prirelio.main;

final class CancelAnimationRunnable implements Runnable
{
	@Override
	public final void run()
	{
		ToastUtil.toast.cancel();
	}
}
