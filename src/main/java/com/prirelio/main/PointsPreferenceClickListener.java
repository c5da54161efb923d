/*
 * Guards the ad-removal setting. With 15 points or fewer, it explains the 15-point cost in a
 * dialog and unchecks adsPref. With 16 or more it does nothing here.
 */
package com.prirelio.main;

import android.app.AlertDialog;
import android.preference.Preference;

final class PointsPreferenceClickListener implements Preference.OnPreferenceClickListener
{
	final SettingActivity owner;

	PointsPreferenceClickListener(SettingActivity activity)
	{
		this.owner = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference pref)
	{
		if (this.owner.points <= 15)
		{
			new AlertDialog.Builder(this.owner)
					.setTitle("积分不足开启此功能！")
					.setMessage(
							"关闭广告将消费15个积分！\n\n请下载精品推荐的软件试用来获得积分。\n\n爱查图的查询功能是免费的，但是需要消耗大量的服务器资源。\n\n请抵制反广告插件和山寨软件，爱查图团队感谢您的支持！")
					.setPositiveButton("确定", null)
					.show();
			this.owner.adsPref.setChecked(false);
		}
		// Returns true in both cases, so the click always counts as handled.
		return true;
	}
}
