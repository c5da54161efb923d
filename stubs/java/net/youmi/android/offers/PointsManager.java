// Stand-in for the ad offers SDK's points account: it answers 0 points (nothing earned, unpaid).
package net.youmi.android.offers;

import android.content.Context;

public class PointsManager {
	public static PointsManager getInstance(Context context) {
		return new PointsManager();
	}

	public int queryPoints() {
		return 0;
	}
}
