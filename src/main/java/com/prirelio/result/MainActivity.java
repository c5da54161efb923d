/*
 * Hosts the result screens as tabs under a header with a share button and a badge. onCreate
 * registers itself in GlobalVarClass.splashActivity and shows the application's pendingAction
 * count in the badge. It adds three tabs for FindoutMain, IboxActivity and OriginalPicMain; only
 * IboxActivity gets the JsonCode extra. Selection changes in a radio group go to
 * TabCheckedChangeListener.
 */
package com.prirelio.result;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import cn.sharesdk.framework.AbstractWeibo;

import com.cynolin.prirelio.R;
import com.prirelio.main.GlobalVarClass;

public class MainActivity extends TabActivity {

	TabHost tabHost;
	Button shareButton;
	private TextView newMessageText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.messagemain);
		AbstractWeibo.initSDK(this);
		AbstractWeibo.shortLinkTransformationSetting(true);
		String jsonCode = getIntent().getStringExtra("JsonCode");
		GlobalVarClass gc = (GlobalVarClass) getApplication();
		GlobalVarClass.splashActivity = this;
		shareButton = (Button) findViewById(R.id.button4share);
		shareButton.setOnClickListener(new MainResultClickListener(this, jsonCode));
		newMessageText = (TextView) findViewById(R.id.main_tab_new_message);
		newMessageText.setVisibility(View.VISIBLE);
		newMessageText.setText(String.valueOf(gc.pendingAction));
		tabHost = this.getTabHost();
		Intent intent1 = new Intent().setClass(this, FindoutMain.class);
		TabHost.TabSpec spec1 = tabHost.newTabSpec("查图结果").setIndicator("查图结果").setContent(intent1);
		tabHost.addTab(spec1);
		Intent intent2 = new Intent().setClass(this, IboxActivity.class);
		TabHost.TabSpec spec2 = tabHost.newTabSpec("爱查宝箱").setIndicator("爱查宝箱").setContent(intent2);
		// Added after setContent, but to the same Intent object, which the TabHost launches only
		// when it builds the tab.
		intent2.putExtra("JsonCode", jsonCode);
		tabHost.addTab(spec2);
		Intent intent3 = new Intent().setClass(this, OriginalPicMain.class);
		TabHost.TabSpec spec3 = tabHost.newTabSpec("原图下载").setIndicator("原图下载").setContent(intent3);
		tabHost.addTab(spec3);
		// Selecting tab 1 first makes the TabHost build the IboxActivity tab now rather than on
		// its first visit; tab 0 is then shown.
		tabHost.setCurrentTab(1);
		tabHost.setCurrentTab(0);

		RadioGroup radiogroup = (RadioGroup) this.findViewById(R.id.main_tab_group);
		radiogroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this));

	}

	@Override
	protected void onDestroy() {

		finish();

		super.onDestroy();

	}

}
