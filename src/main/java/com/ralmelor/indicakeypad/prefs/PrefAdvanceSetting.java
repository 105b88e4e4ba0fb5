/*
 * Shows the advanced keyboard settings screen from prefs_advance under a banner ad, and logs a
 * screen view. Click handlers on three items do the work: the user-dictionary checkbox stores a
 * true value, factory reset asks for confirmation and then calls clearPreferences, and the
 * punctuation item edits the "pref_suggested_punctuation" string in a dialog. clearPreferences
 * writes fixed defaults in one editor, updates MoxPrefs, closes the screen and shows a toast.
 * onResume disables the render-mode item when LatinKeyboardBaseView.sSetRenderMode is null, and
 * back navigation returns to LatinIMESettings.
 */
package com.ralmelor.indicakeypad.prefs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.AutoText;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.ralmelor.indicakeypad.LatinKeyboardBaseView;
import com.ralmelor.indicakeypad.admob.IndicaAdmob;
import com.ralmelor.indicakeypad.app.IndicaApplication;
import com.ralmelor.indicakeypad.ga.IndicaGA;
import com.ralmelor.indicakeypad.utils.MoxUtils;
import com.ralmelor.mox.keypad.wla3.R;

public class PrefAdvanceSetting extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	AdView mAdView;
	private Preference mFactoryReset;
	private CheckBoxPreference mQuickFixes;
	private ListPreference mRenderModePreference;
	private ListPreference mSettingsKeyPreference;
	private Preference mSuggestionList;
	private String mVoiceModeOff;
	public CheckBoxPreference user_dict_enable;
	/**
	 * Built in a field initializer from IndicaApplication.sContext, so that static must already be
	 * set when this activity is constructed; both dialogs read and write through this instance.
	 */
	SharedPreferences mSharedPreference = PreferenceManager.getDefaultSharedPreferences(IndicaApplication.sContext);
	MoxPrefs moxPrefs = new MoxPrefs();
	/**
	 * The activity itself, used to build the dialogs, because a Dialog needs an activity context
	 * to attach its window.
	 */
	private Context context = this;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The adview layout is set before the preferences are added, so the preference list is
		// placed inside it next to the ad.
		setContentView(R.layout.adview);

		addPreferencesFromResource(R.xml.prefs_advance);

		mAdView = (AdView) findViewById(R.id.adView);
		IndicaAdmob.admob(mAdView);
		IndicaGA.sendGA(IndicaApplication.sContext, IndicaApplication.sContext.getResources().getString(R.string.advance_settings_screen));

		SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
		// This registration is balanced by the unregister call in onDestroy.
		prefs.registerOnSharedPreferenceChangeListener(this);

		mRenderModePreference = (ListPreference) findPreference("pref_render_mode");

		mSettingsKeyPreference = (ListPreference) findPreference("settings_key");
		mQuickFixes = (CheckBoxPreference) findPreference("quick_fixes");
		user_dict_enable = (CheckBoxPreference) findPreference("user_dict_enable");
		mFactoryReset = findPreference("factory_reset");
		mSuggestionList = findPreference("pref_suggested_punctuation");
		// Shows the stored punctuation list as the item summary, falling back to the
		// suggested_punctuations resource when the key has never been written.
		mSuggestionList.setSummary(mSharedPreference.getString("pref_suggested_punctuation", IndicaApplication.sContext.getResources().getString(R.string.suggested_punctuations)));

		user_dict_enable = (CheckBoxPreference) findPreference("user_dict_enable");
		// Only a checked box is written here: unchecking writes nothing in this listener.
		// Returning false leaves the click unconsumed, so it continues to any screen-level
		// handling.
		user_dict_enable.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				user_dict_enable = (CheckBoxPreference) findPreference("user_dict_enable");

				if (user_dict_enable.isChecked()) {
					SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					SharedPreferences.Editor editor = sp.edit();
					editor.putBoolean("user_dict_enable", true);
					editor.apply();
				}
				return false;
			}
		});
		mFactoryReset.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				
				// The title feature must be requested before setContentView, because window
				// features cannot change once content is set.
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				dialog.setContentView(R.layout.factory_reset_dialog_layout);
				Button btnCancel = (Button) dialog.findViewById(R.id.button3);
				Button btnOK = (Button) dialog.findViewById(R.id.button2);

				btnOK.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// The reset runs before dismiss, and clearPreferences also finishes the
						// activity.
						clearPreferences();
						dialog.dismiss();
					}
				});

				btnCancel.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
				// Returning true marks the click as handled, so no further default handling runs.
				return true;
			}
		});
		mSuggestionList.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {

				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.suggestes_punctuation_layout);
				final EditText puncEditText = (EditText) dialog.findViewById(R.id.suggestedPunc);
				Button btnCancel = (Button) dialog.findViewById(R.id.button3);
				Button btnOK = (Button) dialog.findViewById(R.id.button2);

				// The edit box starts with the current list, or the resource default when nothing
				// is stored.
				puncEditText.setText(mSharedPreference.getString("pref_suggested_punctuation", IndicaApplication.sContext.getResources().getString(R.string.suggested_punctuations)));

				btnOK.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// An empty field is rejected with a toast and the dialog stays open.
						// Whitespace only, such as " ", is not empty and is saved.
						if (!puncEditText.getText().toString().equals("")) {
							Editor editor = mSharedPreference.edit();
							editor.putString("pref_suggested_punctuation", puncEditText.getText().toString());
							editor.apply();
							dialog.dismiss();
							// apply() updates the in-memory values at once, so this read already
							// returns the text just entered. The summary then matches the dialog.
							mSuggestionList = findPreference("pref_suggested_punctuation");
							mSuggestionList.setSummary(mSharedPreference.getString("pref_suggested_punctuation", ""));
						} else {
							IndicaApplication.makeToastLong(IndicaApplication.sContext.getResources().getString(R.string.punc_list_blank));
						}
					}
				});

				btnCancel.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				dialog.show();
				return true;
			}
		});
		mVoiceModeOff = getString(R.string.voice_mode_off);
	}

	/**
	 * Restores defaults by writing every listed key in one editor and applying them together. Keys
	 * not listed keep their current values. Defaults come from literals, string resources and
	 * MoxUtils. After the write it updates MoxPrefs, closes the screen and shows a toast.
	 */
	public void clearPreferences() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		Editor editor = sp.edit();

		boolean getV = sp.getBoolean("vibrate_on", false);
		boolean getS = sp.getBoolean("sound_on", false);
		boolean getAC = sp.getBoolean("auto_cap", false);
		boolean getSS = sp.getBoolean("show_suggestions", false);
		boolean getAm = sp.getBoolean("auto_complete", false);
		boolean gets = sp.getBoolean("suggestions_in_landscape", false);

		String vg = sp.getString("pref_vertical_gap", "");
		String shP = sp.getString("settings_height_portrait", "");
		String shPsf = sp.getString("settings_height_portrait_shiftless", "");
		String shL = sp.getString("settings_height_landscape", "");
		String shv = sp.getString("vibrate_len", "");
		boolean shpop = sp.getBoolean("popup_on", true);
		String swup = sp.getString("pref_swipe_up", "");
		String swdw = sp.getString("pref_swipe_down", "");
		String swle = sp.getString("pref_swipe_left", "");
		String swri = sp.getString("pref_swipe_right", "");
		String vlup = sp.getString("pref_vol_up", "");
		String vldw = sp.getString("pref_vol_down", "");

		boolean keybN = sp.getBoolean("keyboard_notification", false);
		boolean fullS = sp.getBoolean("fullscreen_override", false);
		boolean uDiE = sp.getBoolean("user_dict_enable", false);
		String lPres = sp.getString("pref_long_press_duration", "");
		String clVol = sp.getString("pref_click_volume", "");
		String clMet = sp.getString("pref_click_method", "");
		String puncList = sp.getString("pref_suggested_punctuation", "");
		String canSc = sp.getString("pref_candidate_scale", "");
		String labSc = sp.getString("pref_label_scale", "");
		String labScEn = sp.getString("pref_label_scale_english", "");
		String keyboardLayout = sp.getString("pref_keyboard_layout", "0");
		String last_selected_lang = sp.getString("pref_last_known_language", "");
		String display_selected = sp.getString("FNAME_DISPLY_LANG", "");
		String selLang = sp.getString("FNAME_SELECTED_LANG", "");
		String sel_langus = sp.getString("selected_languages", "");
		String inp_lang = sp.getString("input_language", "");
		String pref_current_language = sp.getString("pref_current_language", "en");
		boolean popup_on = sp.getBoolean("popup_on", false);

		// The values written below set the reset state. For example, auto_cap and show_suggestions
		// become true, while vibration and sound become false.
		editor.putBoolean("vibrate_on", false);
		editor.putBoolean("sound_on", false);
		editor.putBoolean("auto_cap", true);
		editor.putBoolean("show_suggestions", true);
		editor.putBoolean("auto_complete", false);
		editor.putBoolean("suggestions_in_landscape", false);
		// Heights and durations are stored as strings, such as "35" for the portrait height and
		// "400 ms" for long press, so list preferences can match them against their entry values.
		editor.putString("settings_height_portrait_shiftless", "55");
		editor.putString("settings_height_portrait", "35");
		editor.putString("settings_height_landscape", "60");
		editor.putString("vibrate_len", "40 ms");
		editor.putString("pref_vertical_gap", getString(R.string.default_vertical_pad));

		editor.putBoolean("popup_on", false);
		editor.putString("pref_swipe_up", getApplicationContext().getResources().getString(R.string.default_swipe_up));
		editor.putString("pref_swipe_down", getApplicationContext().getResources().getString(R.string.default_swipe_down));
		editor.putString("pref_swipe_left", getApplicationContext().getResources().getString(R.string.default_swipe_left));
		editor.putString("pref_swipe_right", getApplicationContext().getResources().getString(R.string.default_swipe_right));
		editor.putString("pref_vol_up", getApplicationContext().getResources().getString(R.string.default_vol_up));
		editor.putString("pref_vol_down", getApplicationContext().getResources().getString(R.string.default_vol_down));

		editor.putBoolean("keyboard_notification", false);
		editor.putBoolean("fullscreen_override", false);
		editor.putBoolean("user_dict_enable", false);
		editor.putString("pref_long_press_duration", "400 ms");
		editor.putString("pref_click_volume", getApplicationContext().getResources().getString(R.string.default_click_volume));
		editor.putString("pref_click_method", "0");
		editor.putString("pref_suggested_punctuation", getApplicationContext().getResources().getString(R.string.suggested_punctuations));
		editor.putString("pref_candidate_scale", "1.0");
		editor.putString("pref_label_scale", "1.0");
		editor.putString("pref_label_scale_english", "1.0");

		// The theme and the current layout id are taken from MoxUtils rather than from literals.
		editor.putString("pref_keyboard_layout", MoxUtils.getDefaultTheme());
		editor.putString("current_keyboard_layout", MoxUtils.getLayoutID());

		// Resets the language keys: the last known language becomes "hi" with matching display
		// names, the selected and input language lists are emptied, and the current language
		// becomes "en".
		editor.putString("pref_last_known_language", "hi");
		editor.putString("FNAME_DISPLY_LANG", "हिंदी");
		editor.putString("FNAME_SELECTED_LANG", "Hindi");
		editor.putString("selected_languages", "");
		editor.putString("input_language", "");
		editor.putString("pref_current_language", "en");

		editor.putBoolean("popup_on", false);
		// apply() commits to memory immediately and writes to disk in the background, so the
		// MoxPrefs calls and any readers that follow see the reset values.
		editor.apply();

		// Two more values are stored through MoxPrefs with the application instance, outside the
		// editor above.
		moxPrefs.setThirdLang(IndicaApplication.mInstance, "mr");
		moxPrefs.setToggleNo(IndicaApplication.mInstance, "2");

		// The toast uses the application context, so it is still shown after this activity
		// finishes.
		finish();

		Toast.makeText(getApplicationContext(), getResources().getString(R.string.reset_factory_data_settings), Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
		AutoText.getSize(getListView());
		// When the static render-mode hook is null, the item is disabled and its summary is
		// replaced with an explanation. This runs on every resume.
		if (LatinKeyboardBaseView.sSetRenderMode == null) {
			mRenderModePreference.setEnabled(false);
			mRenderModePreference.setSummary(R.string.render_mode_unavailable);
		}
	}

	@Override
	protected void onDestroy() {
		// Stops change callbacks to this activity after it is destroyed.
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing LatinIMESettings instance,
		// so going back does not stack a second settings screen.
		finish();
		Intent intent = new Intent();
		intent.setClass(this, LatinIMESettings.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	}
}
