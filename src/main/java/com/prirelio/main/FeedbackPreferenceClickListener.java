/*
 * Opens the Umeng feedback screen from settings, building a new FeedbackAgent on every click and
 * returning true so the click counts as handled.
 */
package com.prirelio.main;

import android.preference.Preference;

import com.umeng.fb.FeedbackAgent;

final class FeedbackPreferenceClickListener implements Preference.OnPreferenceClickListener
{
	final SettingActivity owner;

	FeedbackPreferenceClickListener(SettingActivity activity)
	{
		this.owner = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		FeedbackAgent feedbackAgent = new FeedbackAgent(
				this.owner);
		feedbackAgent.startFeedbackActivity();
		return true;
	}
}
