package com.prirelio.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.cynolin.prirelio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashOpensMainScreenAndGuideOnFirstLaunch() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(GuideFrame.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		Intent main = shadowOf(splash).getNextStartedActivity();
		assertEquals(TestRolateAnimActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		TestRolateAnimActivity activity = Robolectric.buildActivity(TestRolateAnimActivity.class, main).setup().get();
		assertEquals(4, ((ViewPager) activity.findViewById(R.id.viewpagerLayout)).getAdapter().getCount());
	}
}
