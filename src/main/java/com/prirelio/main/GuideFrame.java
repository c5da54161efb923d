/*
 * Shows the guide layout in a transparent activity and closes it when the finger lifts.
 */
package com.prirelio.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.cynolin.prirelio.R;

public class GuideFrame extends Activity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the inflated views use it.
		setTheme(R.style.Transparent);
		setContentView(R.layout.guideframe);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			finish();
			break;
		}
		return super.onTouchEvent(event);
	}
}
