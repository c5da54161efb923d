/*
 * Dialog button handler that finishes the stored activity, closing the whole screen rather than
 * just the dialog.
 */
package com.prirelio.result;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
	
	final BaseActivity activity;
	
	FinishClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
	
}
