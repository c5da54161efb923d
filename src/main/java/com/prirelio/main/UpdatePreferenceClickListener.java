/*
 * Starts a manual update check from settings. It sets the Umeng log flag, allows checks off Wi-Fi,
 * turns off the automatic popup, routes results to the activity's updateListener and forces a
 * check.
 */
package com.prirelio.main;

import android.preference.Preference;
import android.widget.Toast;

import com.umeng.common.Log;
import com.umeng.update.UmengUpdateAgent;

final class UpdatePreferenceClickListener implements Preference.OnPreferenceClickListener
{
	final SettingActivity owner;

	UpdatePreferenceClickListener(SettingActivity activity)
	{
		this.owner = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference pref)
	{
		Log.LOG = true;
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateAutoPopup(false);

		UmengUpdateAgent
				.setUpdateListener(this.owner.updateListener);

		GlobalVarClass globalData = (GlobalVarClass) this.owner
				.getApplicationContext();
		// updateAvailable works as a pending-check guard on the application object. It is set
		// before the check, and a click while it is set only shows the checking toast.
		// UpdateResponseListener clears it again.
		if (!globalData.updateAvailable)
		{
			globalData.updateAvailable = true;
			UmengUpdateAgent
					.forceUpdate(this.owner);
		} else
		{
			Toast.makeText(this.owner, "正在检查中...",
					Toast.LENGTH_SHORT).show();
		}

		return true;
	}
}
