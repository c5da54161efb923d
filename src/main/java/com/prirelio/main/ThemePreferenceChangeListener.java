/*
 * Applies a theme choice. The new value is parsed as an index into the bg_list array, whose entry
 * becomes the summary, and the same index goes to the static applyBackground; for example, "2"
 * picks the third entry.
 */
package com.prirelio.main;

import android.preference.Preference;

import com.cynolin.prirelio.R;

final class ThemePreferenceChangeListener implements Preference.OnPreferenceChangeListener
{
	final SettingActivity owner;

	ThemePreferenceChangeListener(SettingActivity activity)
	{
		this.owner = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference pref, Object inputObj)
	{
		// A non-numeric value throws NumberFormatException, and an index past the array's end
		// throws before anything is applied.
		int inputInt = Integer.parseInt(inputObj.toString());
		String[] resStringsArray = this.owner.getResources()
				.getStringArray(R.array.bg_list);
		this.owner.bgPref.setSummary("当前主题:"
				+ resStringsArray[inputInt]);
		TestRolateAnimActivity.applyBackground(inputInt);
		// Returning true lets the preference store the new value.
		return true;
	}
}
