/*
 * Resolves which keyboard XML resource to load for a language. The constructor reads the layout
 * type from default shared preferences, falling back to MoxUtils.getLayoutID(), and at once
 * computes the resource id for the given locale; callers then read it through getCurrentLayout.
 * The lookup builds a resource name from the locale or its parent language, a layout suffix, the
 * screen orientation and the device manufacturer, and asks Resources.getIdentifier for it.
 */
package com.ralmelor.indicakeypad.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import com.ralmelor.indicakeypad.InputLanguageSelection;
import com.ralmelor.indicakeypad.app.IndicaApplication;
import com.ralmelor.indicakeypad.utils.MoxUtils;
import com.ralmelor.mox.keypad.wla3.R;

public class IndicaLocale {

    public String INSCRIPT = "0";
    public String PHONETIC = "1";
    public String SHIFTLESS = "2";
    /**
     * Resource id found by getAvailableLayoutInfo. It is 0 when getIdentifier finds no resource
     * with the built name.
     */
    private int currentLayout;


    private String layout;
    SharedPreferences prefs;


    private String activelocale;
    private String currentlayoutlocale;

    /*
     * Constructor
     */
    public IndicaLocale(String locale, Context cxt) {
        prefs = PreferenceManager.getDefaultSharedPreferences(cxt);
        currentlayoutlocale = prefs.getString("pref_current_language", "hi");
        // Stored as a numeric string. getAvailableLayoutInfo parses it, so a non-numeric value
        // throws NumberFormatException during construction.
        layout = prefs.getString("current_keyboard_layout", MoxUtils.getLayoutID());

        activelocale = currentlayoutlocale;
            setCurrentLayout(getAvailableLayoutInfo(locale, cxt, layout));

    }

    /*
     * set the resource id for associated with current layout
     */

    private void setCurrentLayout(int layout) {
        currentLayout = layout;
    }

    /*
     * get the layout in use
     */
    public int getCurrentLayout() {
        return currentLayout;
    }

    /*
     * get the xml resource id of the keyboard layout for the given locale and
     * layout type (0 inscript, 1 phonetic, 2 shiftless), using the parent
     * language where the locale has one
     */

    private int getAvailableLayoutInfo(String locale, Context cxt, String layout) {
        int layoutID = Integer.parseInt(layout);
        // Locales listed in USE_PARENT_LANGUAGE borrow the parent language's keyboard file name.
        // For all other locales extraLang stays null.
        boolean extraLangExist = InputLanguageSelection.USE_PARENT_LANGUAGE.contains(locale);
        String extraLang;
        if (extraLangExist) {
            extraLang = InputLanguageSelection.getParentLanguage(locale);
        } else {
            extraLang = null;
        }
        int resID;
        // Three manufacturer names from string resources select the _ziox-suffixed files, and any
        // other manufacturer uses the plain names. The comparison ignores case.
        if (!MoxUtils.getDeviceManufacturer().
                equalsIgnoreCase(IndicaApplication.mInstance.getResources().getString(R.string.ziox_brand)) &&
                !MoxUtils.getDeviceManufacturer().
                        equalsIgnoreCase(IndicaApplication.mInstance.getResources().getString(R.string.videocon_brand))
                && !MoxUtils.getDeviceManufacturer().
                equalsIgnoreCase(IndicaApplication.mInstance.getResources().getString(R.string.videocon_brand2))) {

            // Landscape is checked first and only for layout 2. A shiftless keypad in landscape
            // therefore loads its shflland file, while portrait falls through to the shfl case
            // below.
            if (layoutID == 2 && cxt.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (extraLangExist) {
                    resID = cxt.getResources().getIdentifier(extraLang + "shflland", "xml", cxt.getPackageName());
                } else {
                    resID = cxt.getResources().getIdentifier(locale + "shflland", "xml", cxt.getPackageName());
                }
            } else if (layoutID == 0) {
                // Inscript uses the bare language name, so locale hi with no parent looks up the
                // xml resource named hi.
                resID = cxt.getResources().getIdentifier(extraLang != null ? extraLang : locale,
                        "xml", cxt.getPackageName());
            } else if (layoutID == 1) {
                // English phonetic reuses the plain English file. Other locales try their own
                // phonetic file first, e.g. hiphonetic, and fall back to the parent's only when
                // getIdentifier returns 0.
                if (locale.equalsIgnoreCase("en")) {
                    resID = cxt.getResources().getIdentifier(locale, "xml", cxt.getPackageName());
                } else {
                    resID = cxt.getResources().getIdentifier(locale + "phonetic", "xml", cxt.getPackageName());
                    if (resID == 0 && extraLangExist) {
                        resID = cxt.getResources().getIdentifier(extraLang + "phonetic", "xml", cxt.getPackageName());
                    }
                }
            } else if (layoutID == 2) {
                // Unlike phonetic, shiftless goes straight to the parent file without trying the
                // locale's own.
                if (extraLangExist) {
                    resID = cxt.getResources().getIdentifier(extraLang + "shfl",
                            "xml", cxt.getPackageName());
                } else {
                    resID = cxt.getResources().getIdentifier(locale + "shfl",
                            "xml", cxt.getPackageName());
                }
            } else {
                // Any layout number other than 0, 1 or 2 returns the literal 2 instead of a
                // looked-up id.
                resID = 2;
            }
        } else {
            //layout for Ziox and Video-con
            if (layoutID == 2 && cxt.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (extraLangExist) {
                    resID = cxt.getResources().getIdentifier(extraLang + "shflland_ziox", "xml", cxt.getPackageName());
                } else {
                    resID = cxt.getResources().getIdentifier(locale + "shflland_ziox", "xml", cxt.getPackageName());
                }
            } else if (layoutID == 0) {
                // Follows the same rules as the branch above with _ziox appended, so locale hi
                // without a parent gives hi_ziox.
                resID = cxt.getResources().getIdentifier(extraLang == null ? locale + "_ziox" : extraLang + "_ziox",
                        "xml", cxt.getPackageName());
            } else if (layoutID == 1) {
                if (locale.equalsIgnoreCase("en")) {
                    resID = cxt.getResources().getIdentifier(locale + "_ziox", "xml", cxt.getPackageName());
                } else {
                    resID = cxt.getResources().getIdentifier(locale + "phonetic_ziox", "xml", cxt.getPackageName());
                    if (resID == 0 && extraLangExist) {
                        resID = cxt.getResources().getIdentifier(extraLang + "phonetic_ziox", "xml", cxt.getPackageName());
                    }
                }
            }
            else if (layoutID == 2) {
                if (extraLangExist) {
                    resID = cxt.getResources().getIdentifier(extraLang + "shfl_ziox", "xml", cxt.getPackageName());
                } else {
                    resID = cxt.getResources().getIdentifier(locale + "shfl_ziox", "xml", cxt.getPackageName());
                }
            } else {
                resID = 2;
            }
        }
        return resID;
    }


}
