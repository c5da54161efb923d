/*
 * Dialog button handler that cancels the dialog it is attached to and leaves the activity open.
 */
package com.prirelio.result;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	
	final BaseActivity activity;
	
	CancelClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
	
}
