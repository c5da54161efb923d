/*
 * Click listener that builds a view intent from ScanPlayActivity.resultUrl; the field is read at
 * click time, so a value set after the listener was attached still applies.
 */
package com.prirelio.result;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the result address of the scan.
 */
final class ScanPlayResultClickListener implements View.OnClickListener {
	final ScanPlayActivity activity;

	ScanPlayResultClickListener(ScanPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.resultUrl)));
	}
}
