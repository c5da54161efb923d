package com.prirelio.result;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * 壁纸
 */
final class YandeSearchClickListener implements View.OnClickListener {
	
	final IboxActivity activity;
	
	YandeSearchClickListener(IboxActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Blank or all-space input only shows a toast.
		if (activity.searchEdit.getText().toString().trim().equals("")) {
			Toast.makeText(activity, "请先输入关键字", Toast.LENGTH_SHORT).show();
		} else {
			// Each space becomes an underscore, so "a b c" gives "a_b_c". Leading and trailing
			// spaces also turn into underscores. The result is then percent-encoded.
			String keyword = activity.searchEdit.getText().toString().replace(" ", "_");
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);    
			Uri content_url = Uri.parse("https://yande.re/post?tags=" + Uri.encode(keyword));
			intent.setData(content_url);  
			activity.startActivity(intent);
		}
	}
	
}
