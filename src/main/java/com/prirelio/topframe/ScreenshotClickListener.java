/*
 * Click listener for the floating icon that passes each tap straight to
 * FloatingWindowService.takeScreenshot on the main thread.
 */
package com.prirelio.topframe;

import android.view.View;

final class ScreenshotClickListener implements View.OnClickListener {
	final FloatingWindowService service;

	ScreenshotClickListener(FloatingWindowService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View v) {
		service.takeScreenshot();
	}
}
