/*
 * Click handler that shows a one-button tip dialog; the button has no listener, so it only closes
 * the dialog, and an exception while building the dialog is only logged.
 */
package com.prirelio.main;

import android.view.View;

 final class FireEyeTipListener implements View.OnClickListener {
	 FireEyeTipListener(TestRolateAnimActivity.MainPagerAdapter owner)
	 {
		 this.owner = owner;
	 }
	 public final void onClick(View view)
	 {
		 try
		 {
			 (new android.app.AlertDialog.Builder(owner.activity)).setTitle("火眼金睛提醒").setMessage("    火眼金睛可以帮助您辨别TA的微信、QQ的头像的真实程度哦，妈妈再也不用担心我遇到头像杀手了\r\n    如果您的设备已经ROOT,可以按下手机的选项按钮开启悬浮框,即可截屏随时查照片真相哦。").setPositiveButton("确定", null).show();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}

	 private final TestRolateAnimActivity.MainPagerAdapter owner;
}
