/*
 * Screen showing the mymessage layout, with BaseActivity's back-key exit confirmation.
 */
package com.prirelio.result;

import android.os.Bundle;

import com.cynolin.prirelio.R;

public class MyMessageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymessage);
	}

}
