package com.prirelio.main;

import android.preference.Preference;

import com.umeng.fb.FeedbackAgent;

final class FeedbackPreferenceClickListener implements Preference.OnPreferenceClickListener
{
	final SettingActivity owner;

	FeedbackPreferenceClickListener(SettingActivity paramSettingActivity)
	{
		this.owner = paramSettingActivity;
	}

	@Override
	public final boolean onPreferenceClick(Preference paramPreference)
	{
		FeedbackAgent localFeedbackAgent = new FeedbackAgent(
				this.owner);
		localFeedbackAgent.startFeedbackActivity();
		return true;
	}
}
