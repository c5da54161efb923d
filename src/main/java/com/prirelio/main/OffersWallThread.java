/*
 * Gets the Youmi OffersManager for the main activity and shows its offers wall from this
 * background thread.
 */
package com.prirelio.main;

import net.youmi.android.offers.OffersManager;

final class OffersWallThread extends Thread
{
	final OffersWallCallback owner;

	OffersWallThread(OffersWallCallback callback)
	{
		this.owner = callback;
	}

	@Override
	public final void run()
	{
		OffersManager manager = OffersManager
				.getInstance(owner.owner.activity);
		manager.showOffersWall();
	}
}
