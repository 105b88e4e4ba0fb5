/*
 * Shows a grid of keyboard themes with thumbnails and saves the tapped theme to preferences.
 * onCreate picks one of two sets of parallel string arrays depending on the device manufacturer.
 * It builds a Theme per entry, marks the one whose id matches the stored pref_keyboard_layout
 * value, binds them through ThemeAdapter and scrolls to that entry. A tap either opens CustomTheme
 * or stores the choice and closes the screen.
 */
package com.ralmelor.indicakeypad.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdView;
import com.ralmelor.indicakeypad.KeyboardSwitcher;
import com.ralmelor.indicakeypad.adapters.ThemeAdapter;
import com.ralmelor.indicakeypad.admob.IndicaAdmob;
import com.ralmelor.indicakeypad.app.IndicaApplication;
import com.ralmelor.indicakeypad.ga.IndicaGA;
import com.ralmelor.indicakeypad.pojo.Theme;
import com.ralmelor.indicakeypad.prefs.MoxPrefs;
import com.ralmelor.indicakeypad.utils.MoxUtils;
import com.ralmelor.mox.keypad.wla3.R;

import java.util.ArrayList;

public class ThemeSelectorActivity extends Activity {
	GridView gridView;
	MoxPrefs moxPrefs = new MoxPrefs();
	KeyboardSwitcher mKeyboardSwitcher = KeyboardSwitcher.getInstance();
	String themeNames[];
	String themeIds[];
	String thumbnailNames[];
	ArrayList<Theme> themeArray;
	/**
	 * Grid index of the theme marked selected. It stays 0 when no id matches, so the grid then
	 * starts at the top.
	 */
	int position;
	int selectedTheme;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.theme_activity);
		mAdView = (AdView) findViewById(R.id.adView);
		IndicaAdmob.admob(mAdView);
		IndicaGA.sendGA(IndicaApplication.sContext,IndicaApplication.sContext.getResources().getString(R.string.theme_screen));
		if (MoxUtils.getDeviceManufacturer().
                equalsIgnoreCase(IndicaApplication.mInstance.getResources().getString(R.string.ziox_brand)))
		{
			themeNames = getResources().getStringArray(R.array.ziox_keyboard_layout_modes);
			themeIds = getResources().getStringArray(R.array.ziox_keyboard_layout_modes_values);
			thumbnailNames = getResources().getStringArray(R.array.ziox_keyboard_thumbnail_name);
		}
		else
		{
			themeNames = getResources().getStringArray(R.array.keyboard_layout_modes);
			themeIds = getResources().getStringArray(R.array.keyboard_layout_modes_values);
			thumbnailNames = getResources().getStringArray(R.array.keyboard_thumbnail_name);
		}
		
		
		themeArray = new ArrayList<Theme>();
		// The preference is a numeric string that defaults to MoxUtils.getDefaultTheme(). A
		// non-numeric value throws NumberFormatException here.
		selectedTheme = Integer.valueOf(PreferenceManager
				.getDefaultSharedPreferences(ThemeSelectorActivity.this)
				.getString("pref_keyboard_layout", MoxUtils.getDefaultTheme()));
		// The three arrays are indexed together, so themeIds and thumbnailNames must be at least
		// as long as themeNames.
		for (int i = 0; i < themeNames.length; i++) {
			boolean selected;
			if (selectedTheme == Integer.valueOf(themeIds[i])) {
				selected = true;
			} else {
				selected = false;
			}
			// getIdentifier returns 0 when no drawable has that thumbnail name, and that 0 is
			// stored in the Theme.
			int id = getResources().getIdentifier(thumbnailNames[i], "drawable", getPackageName());
			Theme theme = new Theme(themeNames[i], themeIds[i], selected, id);
			themeArray.add(theme);
			if (selected) {
				position = i;
			}
		}
		ThemeAdapter adapter = new ThemeAdapter(ThemeSelectorActivity.this,
				themeArray);

		gridView = (GridView) findViewById(R.id.listView1);
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		gridView.smoothScrollToPosition(position);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Tile 15 opens CustomTheme instead of saving, and the flag starts it in a new
				// task.
				if (position == 15) {
					Intent in = new Intent(ThemeSelectorActivity.this,
							CustomTheme.class);
					in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(in);
				} else {
					SharedPreferences prefs = PreferenceManager
							.getDefaultSharedPreferences(ThemeSelectorActivity.this);
					// Saves the tapped grid index as the theme value, so the fourth tile stores 3.
					// apply writes the preference asynchronously, and finish then closes the
					// screen.
					prefs.edit().putString("pref_keyboard_layout", "" + position)
							.apply();
					moxPrefs.setCustomTheme(IndicaApplication.sContext, false);
					ThemeSelectorActivity.this.finish();
				}

			}

		});
		
	

	}

	AdView mAdView;

	@Override
	protected void onResume() {
		super.onResume();

		if (mAdView != null) {
			mAdView.resume();
		}

	}
}
