// Stand-in for the ad offers SDK's offers wall: a plain screen that offers nothing.
package net.youmi.android.offers;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OffersWallActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("精品推荐（演示版，没有推荐内容）");
		setContentView(text);
	}
}
