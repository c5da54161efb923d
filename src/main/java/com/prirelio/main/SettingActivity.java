/*
 * Preference screen built from R.xml.setting. It reads the points balance once and looks up each
 * preference by key. It then attaches one listener object per preference and fills the summaries
 * with the app version, the current theme name and the points balance.
 */
package com.prirelio.main;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.cynolin.prirelio.R;
import com.umeng.update.UmengUpdateListener;

import net.youmi.android.offers.PointsManager;

public class SettingActivity extends PreferenceActivity {
	private Preference updatePref;
	private Preference aboutPref;
	private Preference clearBindPref;
	private Preference feedbackPref;
	private ListPreference cameraAnglePref;
	ListPreference bgPref;
	CheckBoxPreference adsPref;

	UmengUpdateListener updateListener = new UpdateResponseListener(this);
	int points;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting);
		addPreferencesFromResource(R.xml.setting);
		// Read once when the screen is created; the points summary set below shows this value and
		// is not updated here afterwards.
		points = PointsManager.getInstance(this).queryPoints();
		// findPreference returns null for a key missing from the XML, and each cast assumes the
		// XML declares that preference as this type.
		cameraAnglePref = (ListPreference) findPreference("key_cameraangle");
		adsPref = (CheckBoxPreference) findPreference("key_ads");
		updatePref = findPreference("key_checkupdate");
		bgPref = (ListPreference) findPreference("key_changebg");
		aboutPref = findPreference("key_about");
		clearBindPref = findPreference("key_clear_share_bangding");
		feedbackPref = findPreference("key_feedback");
		bgPref.setOnPreferenceChangeListener(new ThemePreferenceChangeListener(this));
		// If getPackageInfo throws, the theme summary below is skipped as well, because it sits in
		// the same try block.
		try {
			PackageInfo info = getApplicationContext().getPackageManager().getPackageInfo(this.getPackageName(), 0);
			updatePref.setSummary("当前版本为" + info.versionName);
			// getEntry returns the readable label of the selected value, not the stored value.
			bgPref.setSummary("当前主题:" + this.bgPref.getEntry());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		aboutPref.setOnPreferenceClickListener(new AboutPreferenceClickListener(this));
		clearBindPref.setOnPreferenceClickListener(new ClearBindingPreferenceClickListener(this));
		feedbackPref.setOnPreferenceClickListener(new FeedbackPreferenceClickListener(this));
		updatePref.setOnPreferenceClickListener(new UpdatePreferenceClickListener(this));
		adsPref.setSummary("您当前的积分为：" + String.valueOf(points));
		adsPref.setOnPreferenceClickListener(new PointsPreferenceClickListener(this));
	}
}
