/*
 * Checks the keyboard layout resource that IndicaLocale picks for each language and layout choice.
 * layoutOf writes both choices to the default preferences and asks a fresh IndicaLocale for its
 * current layout id. The first test parses every such id as a Keyboard under two manufacturers and
 * both orientations. The second compares ids across related languages.
 */
package com.ralmelor.indicakeypad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.preference.PreferenceManager;

import com.ralmelor.indicakeypad.prefs.PrefsConst;
import com.ralmelor.mox.keypad.wla3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.HashSet;
import java.util.Set;

/** Every language and layout choice names a keyboard that parses, with its special keys. */
@RunWith(RobolectricTestRunner.class)
public class IndicaLocaleTest {

    private static int layoutOf(String code, String layout) {
        Context cxt = RuntimeEnvironment.getApplication();
        // Both values are committed before IndicaLocale is built, so the new instance reads this
        // choice.
        PreferenceManager.getDefaultSharedPreferences(cxt).edit().putString("pref_current_language", code)
                .putString("current_keyboard_layout", layout).commit();
        return new IndicaLocale(code, cxt).getCurrentLayout();
    }

    @Test
    public void everyLanguageAndLayoutParsesWithLanguageAndLayoutKeys() {
        Context cxt = RuntimeEnvironment.getApplication();
        // The manufacturer is switched between Robolectric's own name and the app's ziox_brand
        // string, so the layouts picked for either brand are parsed.
        for (String brand : new String[]{"robolectric", cxt.getString(R.string.ziox_brand)}) {
            ShadowBuild.setManufacturer(brand);
            for (String orientation : new String[]{"port", "land"}) {
                // The "+" prefix adds the orientation to the current qualifiers, so resources
                // resolve from the port or land variants.
                RuntimeEnvironment.setQualifiers("+" + orientation);
                for (String code : cxt.getResources().getStringArray(R.array.localecode)) {
                    for (String layout : new String[]{"0", "1", "2"}) {
                        String what = brand + " " + orientation + " " + code + " " + layout;
                        int id = layoutOf(code, layout);
                        // 0 is never a valid resource id. The message names the brand,
                        // orientation, language and layout that failed.
                        assertNotEquals(what, 0, id);
                        Set<Integer> codes = new HashSet<>();
                        for (Keyboard.Key key : new Keyboard(cxt, id).getKeys()) {
                            codes.add(key.codes[0]);
                        }
                        // A usable layout has more than 20 distinct first codes and includes both
                        // the KEYPAD_BI_LINGUAL key and the -200 key.
                        assertTrue(what, codes.size() > 20 && codes.contains(PrefsConst.KEYPAD_BI_LINGUAL) && codes.contains(-200));
                    }
                }
            }
        }
    }

    @Test
    public void languagesWithAParentUseTheParentsLayouts() {
        for (String layout : new String[]{"0", "1", "2"}) {
            // For every layout choice, mr resolves to the same id as hi and as to the same as bn,
            // while hi and bn differ.
            assertEquals(layoutOf("hi", layout), layoutOf("mr", layout));
            assertEquals(layoutOf("bn", layout), layoutOf("as", layout));
            assertNotEquals(layoutOf("hi", layout), layoutOf("bn", layout));
        }
    }
}
