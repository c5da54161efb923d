/*
 * On its MyImageView action, logs the qr_button analytics event and opens BarCodeTestActivity from
 * the main activity.
 */
package com.prirelio.main;

import android.content.Intent;

import com.prirelio.qrconde.BarCodeTestActivity;
import com.umeng.analytics.MobclickAgent;

final class QrButtonCallback implements MyImageView.OnActionCallback
{
	final TestRolateAnimActivity.MainPagerAdapter owner;

	QrButtonCallback(
			TestRolateAnimActivity.MainPagerAdapter adapter)
	{
		this.owner = adapter;
	}

	@Override
	public final void onAction()
	{
		MobclickAgent.onEvent(owner.activity, "qr_button");
		// 本地跳转到BarCodeTestActivity
		Intent intent = new Intent(owner.activity,
				BarCodeTestActivity.class);
		owner.activity.startActivity(intent);
	}
}
