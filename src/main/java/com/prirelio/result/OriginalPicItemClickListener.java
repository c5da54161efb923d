/*
 * Item click listener for OriginalPicMain's list: the tapped position indexes realUrls, and that
 * address is opened with an ACTION_VIEW intent.
 */
package com.prirelio.result;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the full-size image of the row.
 */
final class OriginalPicItemClickListener implements AdapterView.OnItemClickListener {
	final OriginalPicMain activity;

	OriginalPicItemClickListener(OriginalPicMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.realUrls[position]));
		// The row position doubles as the request code, so a result coming back can be matched to
		// its row.
		activity.startActivityForResult(intent, position);
	}
}
