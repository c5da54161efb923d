/*
 * Base activity whose back key opens a confirmation dialog that cannot be dismissed by cancelling,
 * instead of leaving at once; its two buttons use FinishClickListener and CancelClickListener,
 * each given this activity.
 */
package com.prirelio.result;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;

public class BaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Ask for confirmation before leaving on the back key
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("你确定退出吗？").setCancelable(false)

					.setPositiveButton("确定", new FinishClickListener(this)).setNegativeButton("返回",
							new CancelClickListener(this));
			AlertDialog alert = builder.create();
			alert.show();
			// Returning true consumes the back key, so the default finish does not run while the
			// dialog waits.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
