/*
 * Sends the scan title and result URL as plain text through the system share chooser.
 */
package com.prirelio.result;

import android.content.Intent;
import android.view.View;

final class ShareClickListener implements View.OnClickListener {

	final ScanPlayActivity activity;
	
	ShareClickListener(ScanPlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View arg0) {
		Intent intent = new Intent(Intent.ACTION_SEND);  
		intent.setType("text/plain");  
		intent.putExtra(Intent.EXTRA_SUBJECT, "爱查图番号查询结果网址");  
		// Example: title "X" and URL "u" give "X,网址:u ,(来自爱查图分享)".
		intent.putExtra(Intent.EXTRA_TEXT, activity.title + ",网址:" + activity.resultUrl + " ,(来自爱查图分享)");  
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(Intent.createChooser(intent, "分享"));
	}

}
