// Stand-in for the ad offers SDK: showOffersWall() opens a plain stand-in offers screen.
package net.youmi.android.offers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class OffersManager {
	private final Context context;

	private OffersManager(Context context) {
		this.context = context;
	}

	public static OffersManager getInstance(Context context) {
		return new OffersManager(context);
	}

	public void showOffersWall() {
		Intent intent = new Intent(context, OffersWallActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void onAppExit() {
		Log.i("OffersManager", "app exit");
	}
}
