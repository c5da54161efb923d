/*
 * Shares the result held in IboxActivity's static jsonCode and resultId, passing false where the
 * fire-eye detail button passes true.
 */
package com.prirelio.result;

import android.view.View;

final class ImageSearchClickListener implements View.OnClickListener {
	
	final IboxActivity activity;
	
	ImageSearchClickListener(IboxActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		IboxActivity.shareResult(activity, IboxActivity.jsonCode, IboxActivity.resultId, false);
	}
	
}
