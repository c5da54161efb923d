/*
 * Asks for confirmation before removing the share account bindings. The confirm button passes the
 * work to ClearWeiboClickListener, and cancel only closes the dialog.
 */
package com.prirelio.main;

import android.app.AlertDialog;
import android.preference.Preference;

final class ClearBindingPreferenceClickListener implements Preference.OnPreferenceClickListener
{
	final SettingActivity owner;

	ClearBindingPreferenceClickListener(SettingActivity settingActivity)
	{
		this.owner = settingActivity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		new AlertDialog.Builder(this.owner)
				.setTitle("爱查图提醒")
				.setMessage("是否立即清除微博、人人等分享账号的绑定？")
				.setPositiveButton("确定",
						new ClearWeiboClickListener(this))
				.setNegativeButton("取消", null).show();
		// This runs as soon as show() returns, before the user has made a choice.
		this.owner.adsPref.setChecked(false);
		return true;
	}
}
