/*
 * Resolves an explicit callback intent against the manifest, requires the matched activity to be
 * exported, then starts that activity with the same intent and expects it to be finishing once
 * setup returns.
 */
package com.cynolin.prirelio.wxapi;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
	@Test
	public void callbackScreenTakesTheCallbackAndCloses() throws Exception {
		Intent callback = new Intent().setClassName("com.cynolin.prirelio", "com.cynolin.prirelio.wxapi.WXEntryActivity")
				.putExtra("_wxapi_command_type", 2);
		// resolveActivity returns null when no such activity is declared, and the next line then
		// fails the test with a NullPointerException.
		ResolveInfo declared = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(callback, 0);
		assertTrue(declared.activityInfo.exported);
		// The class is loaded by the name in the manifest, so the test never refers to it
		// directly.
		Class<? extends Activity> screen = Class.forName(declared.activityInfo.name).asSubclass(Activity.class);
		Activity entry = Robolectric.buildActivity(screen, callback).setup().get();
		assertTrue(entry.isFinishing());
	}
}
