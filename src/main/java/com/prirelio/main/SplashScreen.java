package com.prirelio.main;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.cynolin.prirelio.R;

/**
 * Launcher screen. Counts launches in the default preferences, then SplashStartRunnable opens the
 * main screen, with the guide on the first launches.
 */
public class SplashScreen extends Activity {
	int launchCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);
		SharedPreferences prefer = PreferenceManager.getDefaultSharedPreferences(this);
		launchCount = prefer.getInt("launchcount", 0) + 1;
		prefer.edit().putInt("launchcount", launchCount).commit();
		new Handler().postDelayed(new SplashStartRunnable(this), 2000);
	}
}
