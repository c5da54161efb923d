/*
 * Click handler that shows a one-button tip dialog; the button has no listener, so it only closes
 * the dialog, and an exception while building the dialog is only logged.
 */
package com.prirelio.main;

import android.view.View;

 final class NumberQueryTipListener implements View.OnClickListener {
	 NumberQueryTipListener(TestRolateAnimActivity.MainPagerAdapter owner)
	 {
		 this.owner = owner;
	 }
	 public final void onClick(View view)
	 {
		 try
		 {
			 (new android.app.AlertDialog.Builder(owner.activity)).setTitle("番号查询提醒").setMessage("    番号查询可以帮您快速找到您懂的封面番号,请摆好姿势搜索，搜索的匹配率高达90%哦。\r\n    另外您还可以快速查找电影封面来了解豆瓣评分等信息~").setPositiveButton("\u786E\u5B9A", null).show();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}

	 private final TestRolateAnimActivity.MainPagerAdapter owner;
}
