/*
 * Keeps a single shared Toast. Each call cancels the pending hide task, puts the new text into the
 * existing toast or creates it, and posts the hide task again to run after duration ms. Repeated
 * calls therefore refresh one toast instead of stacking new ones.
 */
package com.prirelio.main;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public final class ToastUtil {
	/**
	 * Created when the class loads, so it is tied to the looper of that thread; the first use must
	 * happen on a thread that has a looper.
	 */
	private static Handler handler = new Handler();
	private static Runnable hideTask = new CancelAnimationRunnable();
	static Toast toast;
	public static void showToast(Context c,String text, int duration) {
		handler.removeCallbacks(hideTask);
		if (toast != null) {
			toast.setText(text);
		} else {
			// Always created with LENGTH_SHORT; the duration argument only sets the delay before
			// hideTask runs.
			toast = Toast.makeText(c, text, Toast.LENGTH_SHORT);
		}
		handler.postDelayed(hideTask, duration);
		toast.show();
	}
}
