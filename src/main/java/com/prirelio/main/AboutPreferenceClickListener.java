/*
 * Handles a tap on the about entry of the settings screen by showing a dialog with a title, a
 * short text and one button that only closes it.
 */
package com.prirelio.main;

import android.app.AlertDialog;
import android.preference.Preference;

final class AboutPreferenceClickListener implements Preference.OnPreferenceClickListener
{
	final SettingActivity owner;

	AboutPreferenceClickListener(SettingActivity activity)
	{
		this.owner = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		new AlertDialog.Builder(this.owner)
				.setTitle("关于爱查图")
				.setMessage(
						"我们是一个朝气蓬勃的团队,我们拥有最激情的开发人员和最具创意的点子。")
				.setPositiveButton("确定",
						null).show();
		// show() does not block, so adsPref is unchecked at once, while the dialog is still open;
		// returning true marks the click as handled.
		this.owner.adsPref.setChecked(false);
		return true;
	}
}
