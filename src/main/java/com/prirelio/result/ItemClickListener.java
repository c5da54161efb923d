package com.prirelio.result;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the row's result link; the request code is the row, as onActivityResult expects.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
	final FindoutMain findout;

	ItemClickListener(FindoutMain findout) {
		this.findout = findout;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RssItem item = findout.items.get(position);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink()));
		findout.startActivityForResult(intent, position);
	}
}
