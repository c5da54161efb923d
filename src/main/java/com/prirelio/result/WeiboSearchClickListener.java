/*
 * Opens a Weibo search for the keyword typed into the IboxActivity search field, or shows a short
 * toast asking for a keyword when the field is blank.
 */
package com.prirelio.result;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * 微博
 */
final class WeiboSearchClickListener implements View.OnClickListener {
	
	final IboxActivity activity;
	
	WeiboSearchClickListener(IboxActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		// The trim is only for this blank check. Spaces around the keyword stay in the encoded
		// path.
		if (activity.searchEdit.getText().toString().trim().equals("")) {
			Toast.makeText(activity, "请先输入关键字", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);  
			// The text becomes a path segment, not a query parameter, and is added percent-encoded.
			Uri content_url = Uri.parse("http://s.weibo.com/weibo/" + Uri.encode(activity.searchEdit.getText().toString()));
			intent.setData(content_url);  
			activity.startActivity(intent);
		}
	}
	
}
