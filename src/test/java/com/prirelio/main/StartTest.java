/*
 * Runs the splash screen for three seconds of virtual time and checks which screens it starts. On
 * a first launch it starts the guide and the main screen; once launchcount is 2, it starts only
 * the main screen.
 */
package com.prirelio.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;

import com.cynolin.prirelio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Three seconds of virtual time let the splash's delayed work run, and by then the splash must
	 * have finished itself.
	 */
	private SplashScreen runSplash() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(splash.isFinishing());
		return splash;
	}

	@Test
	public void splashOpensMainScreenAndGuideOnFirstLaunch() {
		SplashScreen splash = runSplash();
		assertEquals(GuideFrame.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// Each call pops one recorded start: the guide comes out first, then the main screen. The
		// main screen's intent is reused to build it and check its four pages.
		Intent main = shadowOf(splash).getNextStartedActivity();
		assertEquals(TestRolateAnimActivity.class.getName(), main.getComponent().getClassName());
		TestRolateAnimActivity activity = Robolectric.buildActivity(TestRolateAnimActivity.class, main).setup().get();
		assertEquals(4, ((ViewPager) activity.findViewById(R.id.viewpagerLayout)).getAdapter().getCount());
	}

	@Test
	public void guideIsNotShownAfterTheFirstLaunches() {
		// A stored launch count of 2 stands for earlier launches, so only one start is recorded
		// and the second pop returns null.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("launchcount", 2).commit();
		SplashScreen splash = runSplash();
		assertEquals(TestRolateAnimActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
