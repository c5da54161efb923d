/*
 * Shows the setting layout after BaseActivity's onCreate and adds no behaviour of its own.
 */
package com.prirelio.result;

import android.os.Bundle;

import com.cynolin.prirelio.R;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
	}
	
}
