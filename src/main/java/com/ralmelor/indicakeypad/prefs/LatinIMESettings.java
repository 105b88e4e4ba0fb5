/*
 * Keyboard settings screen built on PreferenceActivity. onCreate picks one of two preference XML
 * files from the device maker and screen size, starts the ad view, reports a screen view to
 * analytics and looks up four checkbox preferences. Every shared-preference change is reported to
 * BackupManager while the listener registered in onCreate stays in place until onDestroy removes
 * it. Coming back after being stopped relaunches a fresh copy of the screen and finishes the old
 * one.
 */
package com.ralmelor.indicakeypad.prefs;

import android.app.Dialog;
import android.app.backup.BackupManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.view.inputmethod.EditorInfo;

import com.google.android.gms.ads.AdView;
import com.ralmelor.indicakeypad.admob.IndicaAdmob;
import com.ralmelor.indicakeypad.app.IndicaApplication;
import com.ralmelor.indicakeypad.ga.IndicaGA;
import com.ralmelor.indicakeypad.utils.MoxUtils;
import com.ralmelor.mox.keypad.wla3.R;

import java.util.HashMap;
import java.util.Map;

public class LatinIMESettings extends PreferenceActivity
        implements DialogInterface.OnDismissListener, SharedPreferences.OnSharedPreferenceChangeListener
{
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        if (!mOkClicked)
        {
            mVoicePreference.setValue(mVoiceModeOff);
        }
    }

    /**
     * Kept as a field so onResume can reach it; findViewById yields null if the layout has no view
     * with this id.
     */
    AdView mAdView;

    /**
     * Filled in onCreate by preference key.
     */
    private CheckBoxPreference mVibrateOnKeypress;
    private CheckBoxPreference mAutoCaps;
    private CheckBoxPreference mAutoComplete;
    private CheckBoxPreference mShowSuggestions;

    private ListPreference mVoicePreference;
    private String mVoiceModeOff;
    private boolean mOkClicked = false;

    /**
     * Map EditorInfo input-type constants to readable names, one map per kind, because values
     * repeat across kinds: TYPE_DATETIME_VARIATION_DATE and TYPE_TEXT_VARIATION_URI are both 0x10.
     */
    static Map<Integer, String> INPUT_CLASSES = new HashMap<Integer, String>();
    static Map<Integer, String> DATETIME_VARIATIONS = new HashMap<Integer, String>();
    static Map<Integer, String> TEXT_VARIATIONS = new HashMap<Integer, String>();
    static Map<Integer, String> NUMBER_VARIATIONS = new HashMap<Integer, String>();

    static
    {
        INPUT_CLASSES.put(EditorInfo.TYPE_CLASS_DATETIME, "DATETIME");

        INPUT_CLASSES.put(EditorInfo.TYPE_CLASS_NUMBER, "NUMBER");

        INPUT_CLASSES.put(EditorInfo.TYPE_CLASS_PHONE, "PHONE");

        INPUT_CLASSES.put(EditorInfo.TYPE_CLASS_TEXT, "TEXT");

        // TYPE_NULL is 0, so an input type with no class bits maps to "NULL".
        INPUT_CLASSES.put(EditorInfo.TYPE_NULL, "NULL");

        DATETIME_VARIATIONS.put(EditorInfo.TYPE_DATETIME_VARIATION_DATE, "DATE");

        DATETIME_VARIATIONS.put(EditorInfo.TYPE_DATETIME_VARIATION_TIME, "TIME");

        // TYPE_NUMBER_VARIATION_PASSWORD is also 0x10, the same as TYPE_TEXT_VARIATION_URI, so it
        // needs its own map.
        NUMBER_VARIATIONS.put(EditorInfo.TYPE_NUMBER_VARIATION_PASSWORD, "PASSWORD");

        /*Variations on text input*/
        TEXT_VARIATIONS.put(EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, "EMAIL_ADDRESS");

        TEXT_VARIATIONS.put(EditorInfo.TYPE_TEXT_VARIATION_EMAIL_SUBJECT, "EMAIL_SUBJECT");

        TEXT_VARIATIONS.put(EditorInfo.TYPE_TEXT_VARIATION_FILTER, "FILTER");

        TEXT_VARIATIONS.put(EditorInfo.TYPE_TEXT_VARIATION_LONG_MESSAGE, "LONG_MESSAGE");

        TEXT_VARIATIONS.put(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD, "PASSWORD");

        TEXT_VARIATIONS.put(EditorInfo.TYPE_TEXT_VARIATION_PERSON_NAME, "PERSON_NAME");

        TEXT_VARIATIONS.put(EditorInfo.TYPE_TEXT_VARIATION_PHONETIC, "PHONETIC");

        TEXT_VARIATIONS.put(EditorInfo.TYPE_TEXT_VARIATION_POSTAL_ADDRESS, "POSTAL_ADDRESS");

        TEXT_VARIATIONS.put(EditorInfo.TYPE_TEXT_VARIATION_SHORT_MESSAGE, "SHORT_MESSAGE");

        TEXT_VARIATIONS.put(EditorInfo.TYPE_TEXT_VARIATION_URI, "URI");

        TEXT_VARIATIONS.put(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, "VISIBLE_PASSWORD");

        TEXT_VARIATIONS.put(EditorInfo.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT, "WEB_EDIT_TEXT");

        TEXT_VARIATIONS.put(EditorInfo.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS, "WEB_EMAIL_ADDRESS");

        TEXT_VARIATIONS.put(EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD, "WEB_PASSWORD");

    }

    @Override
    protected void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);

        // Set before loading preferences so the ad view below can be found; a custom layout for
        // PreferenceActivity must contain a ListView with id android.R.id.list.
        setContentView(R.layout.adview);
        // Small-screen devices of specific brands get a reduced preference layout
        if ((MoxUtils.getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.mInstance.getResources().getString(R.string.ziox_brand))) || MoxUtils.getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.mInstance.getResources().getString(R.string.videocon_brand)) || MoxUtils.getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.mInstance.getResources().getString(R.string.videocon_brand2)))
        {
            // Size at or under 4.0 picks the reduced file: a 4.0-inch device gets it, a 4.3-inch
            // one gets prefs_custom.
            if (MoxUtils.getDeviceSizeInInches() <= 4.0)
            {
                addPreferencesFromResource(R.xml.ziox_prefs_custom);
            }
            else
            {
                addPreferencesFromResource(R.xml.prefs_custom);
            }
        }
        else
        {
            addPreferencesFromResource(R.xml.prefs_custom);
        }

        //Admob Integration
        mAdView = (AdView) findViewById(R.id.adView);

        // Must follow setContentView, since the ad view comes from that layout.
        IndicaAdmob.admob(mAdView);

        //=============================== Settings Page Google Analysis ===============================

        IndicaGA.sendGA(IndicaApplication.sContext, IndicaApplication.sContext.getResources().getString(R.string.settings_screen));

        // findPreference returns null for a key the loaded XML does not define, and the cast then
        // gives null.
        mAutoCaps = (CheckBoxPreference) findPreference("auto_cap");
        mVibrateOnKeypress = (CheckBoxPreference) findPreference("vibrate_on");
        mShowSuggestions = (CheckBoxPreference) findPreference("show_suggestions");
        mAutoComplete = (CheckBoxPreference) findPreference("auto_complete");

        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        // Pairs with the unregister in onDestroy, so a destroyed screen stops receiving changes.
        prefs.registerOnSharedPreferenceChangeListener(this);

        // Value the voice preference is set to when a dialog is dismissed while mOkClicked is
        // false.
        mVoiceModeOff = getString(R.string.voice_mode_off);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The null check covers a layout without an adView.
        if (mAdView != null)
        {
            mAdView.resume();
        }
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();

        // Starting a new instance and finishing this one reruns onCreate, so the preference XML
        // choice and the listener registration are redone from scratch.
        startActivity(new Intent(LatinIMESettings.this, LatinIMESettings.class));
        finish();
    }

    @Override
    protected void onDestroy()
    {
        // Undoes the registration from onCreate before the activity is torn down.
        getPreferenceManager().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
    {
        (new BackupManager(this)).dataChanged();
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        // Returning null means no managed dialog is built for any id.
        return null;
    }

}
