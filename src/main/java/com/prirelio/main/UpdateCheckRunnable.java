/*
 * Runs the Umeng update check for the main activity whenever this task is run or posted.
 */
package com.prirelio.main;

import com.umeng.update.UmengUpdateAgent;

final class UpdateCheckRunnable implements Runnable
{
	final TestRolateAnimActivity owner;

	UpdateCheckRunnable(TestRolateAnimActivity activity)
	{
		this.owner = activity;
	}

	@Override
	public final void run()
	{
		// Umeng自动更新检查
		UmengUpdateAgent.update(this.owner);
	}
}
