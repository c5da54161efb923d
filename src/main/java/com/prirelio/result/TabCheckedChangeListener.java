/*
 * Switches the main activity's tab host to the tab whose tag is the string given for the checked
 * radio button.
 */
package com.prirelio.result;

import android.widget.RadioGroup;

import com.cynolin.prirelio.R;

final class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

final MainActivity activity;
	
	TabCheckedChangeListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// The tag strings must match the tags the tabs were added with. An id outside these three
		// cases leaves the tab as it is.
		switch (checkedId) {
		 case R.id.main_tab_addExam:
			 activity.tabHost.setCurrentTabByTag("查图结果");
			 break;
		 case R.id.main_tab_myExam:
			 activity.tabHost.setCurrentTabByTag("爱查宝箱");
			 break;
		 case R.id.main_tab_message:
			 activity.tabHost.setCurrentTabByTag("原图下载");
			 break;
		 }
	}

}
