package com.ralmelor.moxsdk;

import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

public class MoxLanguageUtils {

    /**
     * Captured once when the class loads, before setLanguage changes the default, so an empty
     * language can later restore it.
     */
    protected static Locale mOriginalLocale = Locale.getDefault();
    /**
     * Initialize the utility by getting the current language string from the default shared prefs.
     */
    public static void init(ContextWrapper context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // This is the same key that setLanguage writes, so init reapplies the last saved language.
        String langPrefName = "com.ralmelor.moxsdk.language";
        init(context, langPrefName, prefs);
    }

    /**
     * Initialize the utility by getting the current language string from the shared prefs.
     * This version allows you to pass a different shared preference string name.
     *
     * @param langPrefName Get a specific preferences string within given SharedPreferences object.
     * @param prefs        Get the SharedPreferences object that holds preference values.
     */
    public static void init(ContextWrapper context, String langPrefName, SharedPreferences prefs) {
        // A missing key yields "", which the two-argument setLanguage ignores, leaving the current
        // locale in place.
        String lang = prefs.getString(langPrefName, "");
        setLanguage(context, lang);
    }

    /**
     * Call this method to set the locale to the given language name,
     * e.g. 'MoxLanguageUtils.setLanguage(getActivity(), "hindi")'.
     *
     * @param context generally your calling Activity itself.
     * @param lang    language name such as "hindi" or "Hindi"; an empty string is ignored.
     */
    public static void setLanguage(ContextWrapper context, String lang) {
        setLanguage(context, lang, false);
    }

    /**
     * Call this method to set the locale to the given language name,
     * e.g. 'MoxLanguageUtils.setLanguage(getActivity(), "hindi", true)'.
     * The chosen language name is stored in the default shared prefs.
     *
     * @param context              generally your calling Activity itself.
     * @param lang                 language name such as "hindi" or "Hindi".
     * @param saveInSystemSettings if true, an empty language restores the original locale instead of being ignored
     */
    public static void setLanguage(ContextWrapper context, String lang, boolean saveInSystemSettings) {
        // A null lang throws NullPointerException here, outside the try block.
        if (lang.equals("") && !saveInSystemSettings)
            return;
        try {
            Locale myLocale = null;
            if(lang.equals("")){
                myLocale = mOriginalLocale;
            }
            // Only the all-lowercase and capitalized spellings match. Any other spelling, such as
            // "HINDI", leaves myLocale null, so nothing changes or is saved.
            if(lang.equals("hindi") || lang.equals("Hindi")) {
                myLocale = new Locale("hi", "IN");
            }
            if(lang.equals("english") || lang.equals("English")) {
                myLocale = new Locale("en", "US");
            }
            if(lang.equals("Gujarati") || lang.equals("gujarati")) {
                myLocale = new Locale("gu", "IN");
            }
            if(lang.equals("Bengali") || lang.equals("bengali")) {
                myLocale = new Locale("bn", "IN");
            }
            if(lang.equals("Kannada") || lang.equals("kannada")) {
                myLocale = new Locale("kn", "IN");
            }
            if(lang.equals("Malayalam") || lang.equals("malayalam")) {
                myLocale = new Locale("ml", "IN");
            }
            if(lang.equals("Oriya") || lang.equals("oriya")) {
                myLocale = new Locale("or", "IN");
            }
            if(lang.equals("Punjabi") || lang.equals("punjabi")) {
                myLocale = new Locale("pa", "IN");
            }
            if(lang.equals("Tamil") || lang.equals("tamil")) {
                myLocale = new Locale("ta", "IN");
            }
            if(lang.equals("Telugu") || lang.equals("telugu")) {
                myLocale = new Locale("te", "IN");
            }
            if(lang.equals("Marathi") || lang.equals("marathi")) {
                myLocale = new Locale("mr", "IN");
            }
            if(myLocale !=  null)
            {
                System.out.println("new Locale "+myLocale);

                Resources res = context.getBaseContext().getResources();
                Configuration conf = res.getConfiguration();
                // Setting the locale on the base context's resources makes resources loaded
                // afterwards resolve in the new language.
                conf.locale = myLocale;
                res.updateConfiguration(conf, res.getDisplayMetrics());

                System.out.println("new Locale11 "+lang);
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                // The name is stored as given, such as "Hindi", or "" when restoring. commit()
                // writes synchronously before the default locale changes.
                preferences.edit().putString("com.ralmelor.moxsdk.language", lang).commit();

                // This changes the process-wide default, which also affects locale-sensitive
                // formatting elsewhere.
                Locale.setDefault(myLocale);
            }

        }catch(Exception e1){
            ;
        }

    }



}
