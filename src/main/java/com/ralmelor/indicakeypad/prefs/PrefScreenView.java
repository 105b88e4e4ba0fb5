/*
 * Shows the display preferences from prefs_view under a banner ad and logs a screen view. The
 * activity listens for preference changes from onCreate until onDestroy. Each change reported in
 * that window asks the backup service to schedule a backup. onResume resumes the ad and disables
 * the render-mode item when LatinKeyboardBaseView.sSetRenderMode is null.
 */
package com.ralmelor.indicakeypad.prefs;

import android.app.backup.BackupManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import com.google.android.gms.ads.AdView;
import com.ralmelor.indicakeypad.LatinKeyboardBaseView;
import com.ralmelor.indicakeypad.admob.IndicaAdmob;
import com.ralmelor.indicakeypad.app.IndicaApplication;
import com.ralmelor.indicakeypad.ga.IndicaGA;
import com.ralmelor.mox.keypad.wla3.R;

public class PrefScreenView extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	AdView mAdView;

	private ListPreference mRenderModePreference;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.adview);
		addPreferencesFromResource(R.xml.prefs_view);

		mAdView = (AdView) findViewById(R.id.adView);
		IndicaAdmob.admob(mAdView);
		IndicaGA.sendGA(IndicaApplication.sContext, IndicaApplication.sContext.getResources().getString(R.string.theme_label_setting));

		SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
		prefs.registerOnSharedPreferenceChangeListener(this);

		mRenderModePreference = (ListPreference) findPreference("pref_render_mode");

	}

	@Override
	protected void onDestroy() {
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// dataChanged only tells the backup service that data has changed. The backup itself runs
		// later, and repeated calls simply request the same pending backup again.
		new BackupManager(this).dataChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
		if (LatinKeyboardBaseView.sSetRenderMode == null) {
			mRenderModePreference.setEnabled(false);
			mRenderModePreference.setSummary(R.string.render_mode_unavailable);
		}
	}
}
