/*
 * Sends analytics hits through the application's trackers: a custom event, a screen view tagged
 * with the user's keyboard settings, and a notification screen view tagged with a campaign. Each
 * method takes the tracker from the application object, sets the screen name on it, then sends one
 * hit built with HitBuilders. sendGA reads layout, language and theme from the default shared
 * preferences and turns them into readable names before sending.
 */
package com.ralmelor.indicakeypad.ga;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ralmelor.indicakeypad.UnicodeUtil;
import com.ralmelor.indicakeypad.app.IndicaApplication;
import com.ralmelor.indicakeypad.utils.MoxUtils;
import com.ralmelor.mox.keypad.wla3.R;

public class IndicaGA {

    /**
     * The screen name and language set on the tracker stay on it, so they also apply to later hits
     * sent through the same tracker.
     */
    public static void sendSpecialButtonGA(Context ctx, String screenName, String apppackage, String Action,String Label,String language) {
        // Get tracker.
        Tracker t = ((IndicaApplication) ctx.getApplicationContext()).getTracker();
        // Set screen name.
        t.setScreenName(screenName);
        t.setLanguage(language);

        // Send an event.
        t.send(new HitBuilders.EventBuilder()
                .setCategory(apppackage)
                .setAction(Action)
                .setLabel(Label)
                .build());

    }

    public static void sendGA(Context ctx, String screenName) {
        // Device locale language code in lower case, e.g. "hi", reported separately from the
        // keyboard's own language.
        String deviceLang=IndicaApplication.sContext.getResources().getConfiguration().locale.getLanguage().toLowerCase();

        SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(IndicaApplication.sContext);

        // The layout id is stored as a string and parsed here, so a non-numeric value throws
        // NumberFormatException; ids 0, 1 and 2 get their own names, and any other value, e.g. 3,
        // keeps "Shiftless".
        int currentLayout=Integer.parseInt(sharedPreferences.getString("current_keyboard_layout", MoxUtils.getLayoutID()));
        String layout="Shiftless";
        if(currentLayout==0)layout="Traditional Inscript";
        else if(currentLayout==1)layout="Phonetic";
        else if(currentLayout==2)layout="MOX Saral";

        // The language code defaults to "en" when unset and is turned into a language name by
        // UnicodeUtil.
        String currentLang=sharedPreferences.getString("pref_current_language","en");
        String lang= UnicodeUtil.getLanngaugeNameByLocale(currentLang);

        int currentTheme=Integer.parseInt(sharedPreferences.getString("pref_keyboard_layout", MoxUtils.getDefaultTheme()));
        String[] themeNames=IndicaApplication.sContext.getResources().getStringArray(R.array.keyboard_layout_modes);
        // The stored theme index picks the name from the keyboard_layout_modes array, so an index
        // past the array's end throws ArrayIndexOutOfBoundsException.
        String theme=themeNames[currentTheme];

        // Get tracker.
        Tracker t = ((IndicaApplication) ctx.getApplicationContext()).getTracker();
        // Set screen name.
        t.setScreenName(screenName);


        // The four settings go into custom dimensions 4 to 7, each value prefixed with a label
        // such as "CurrentTheme: ".
        t.send(new HitBuilders.ScreenViewBuilder()
                        .setCustomDimension(4, "CurrentLayout: " + layout)
                        .setCustomDimension(5,"CurrentLang: "+lang)
                        .setCustomDimension(6, "CurrentTheme: "+theme)
                        .setCustomDimension(7, "CurrentDeviceLocale: "+deviceLang)
                            .build());

    }

    /**
     * Uses the separate notification tracker and puts the campaign into custom dimension 1.
     */
    public static void sendNotificationGa(Context ctx, String screenName, String campaign) {
        // Get tracker.
        Tracker t = ((IndicaApplication) ctx.getApplicationContext()).getNotificationTracker();
        // Set screen name.
        t.setScreenName(screenName);
        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().setCustomDimension(1, campaign).build());
    }
}
