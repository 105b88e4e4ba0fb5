/*
 * Drives the keypad's three preference screens under Robolectric and checks what their entries
 * store and start. Each test builds one activity through setup, then acts through click, which
 * runs an entry's own click handling by reflection. Results are read back from the default shared
 * preferences, from the activity shadow's next started intent, or from the latest dialog or toast.
 * The tests assume the screens persist to the same default preferences that prefs reads.
 */
package com.ralmelor.indicakeypad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.EditText;

import com.ralmelor.indicakeypad.prefs.LatinIMESettings;
import com.ralmelor.indicakeypad.prefs.PrefAdvanceSetting;
import com.ralmelor.indicakeypad.prefs.PrefScreenView;
import com.ralmelor.indicakeypad.ui.ThemeSelectorActivity;
import com.ralmelor.mox.keypad.wla3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The settings screens, each started as the system starts it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * The screens are expected to write this default file, so a click's stored value can be
     * checked directly after it.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Clicks an entry the way its screen's list does. */
    private static void click(PreferenceActivity a, String key) {
        // performClick(PreferenceScreen) is not public, so it is called by reflection with the
        // activity's root screen. This lets the entry's toggle, listener or intent run as it would
        // from a tap in the list.
        ReflectionHelpers.callInstanceMethod(a.findPreference(key), "performClick",
                ClassParameter.from(PreferenceScreen.class, a.getPreferenceScreen()));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only what its own
     * click started. If the click started nothing, the null intent throws on getComponent.
     */
    private static String opened(PreferenceActivity a, String key) {
        click(a, key);
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void settingsTogglesOptionsAndOpensEveryScreen() throws Exception {
        // setup takes the activity through create to resume and visible, so the preference screen
        // is inflated before findPreference is used.
        LatinIMESettings a = Robolectric.buildActivity(LatinIMESettings.class).setup().get();
        // The picture is drawn with real graphics, which is why this test asks for native graphics
        // mode.
        StartKeypad.save(a.getWindow().getDecorView(), "target/settings.png");

        // Default states on a fresh screen: auto_cap and show_suggestions checked, auto_complete
        // unchecked.
        assertTrue(((CheckBoxPreference) a.findPreference("auto_cap")).isChecked());
        assertTrue(((CheckBoxPreference) a.findPreference("show_suggestions")).isChecked());
        assertFalse(((CheckBoxPreference) a.findPreference("auto_complete")).isChecked());
        // The read falls back to false, so the check passes only if the click itself stored true.
        click(a, "vibrate_on");
        assertTrue(prefs().getBoolean("vibrate_on", false));

        // Each pair is an entry key and the class it must open, relative to the app package. For
        // example, pref_theme must open com.ralmelor.indicakeypad.ui.ThemeSelectorActivity.
        String[][] entries = {{"pref_screen_view", "prefs.PrefScreenView"},
                {"pref_advance_setting", "prefs.PrefAdvanceSetting"}, {"pref_theme", "ui.ThemeSelectorActivity"},
                {"pref_about_us", "ui.AboutUsActivity"}, {"pref_copyright", "ui.Copyright"},
                {"pref_help", "ui.HelpMe"}, {"pref_tutorial", "ui.HelpTutorial"}, {"pref_domain", "ui.DomainActivity"}};
        // Every entry is clicked on the same screen instance, and opened consumes each started
        // intent, so one entry's intent cannot be mistaken for the next.
        for (String[] e : entries) {
            assertEquals("com.ralmelor.indicakeypad." + e[1], opened(a, e[0]));
        }
    }

    @Test
    public void viewScreenStoresRenderModeAndOpensThemes() {
        PrefScreenView a = Robolectric.buildActivity(PrefScreenView.class).setup().get();
        ListPreference mode = (ListPreference) a.findPreference("pref_render_mode");
        // The render-mode list is enabled exactly when LatinKeyboardBaseView.sSetRenderMode is
        // non-null, so either state is accepted as long as the two agree.
        assertEquals(LatinKeyboardBaseView.sSetRenderMode != null, mode.isEnabled());
        // setValue persists through the preference itself, so the stored string changes from the
        // fallback "0" to "1".
        mode.setValue("1");
        assertEquals("1", prefs().getString("pref_render_mode", "0"));
        assertEquals(ThemeSelectorActivity.class.getName(), opened(a, "pref_theme"));
    }

    @Test
    public void factoryResetCancelKeepsOkResets() {
        // Non-default values are seeded before the screen opens so the reset has something to
        // undo: vibrate_on true and layout "7".
        prefs().edit().putBoolean("vibrate_on", true).putString("pref_keyboard_layout", "7").apply();
        PrefAdvanceSetting a = Robolectric.buildActivity(PrefAdvanceSetting.class).setup().get();
        // A third changed value, made by a click, to be checked after the reset.
        click(a, "user_dict_enable");
        assertTrue(prefs().getBoolean("user_dict_enable", false));

        click(a, "factory_reset");
        Dialog d = ShadowDialog.getLatestDialog();
        // button3 acts as cancel: the dialog closes, vibrate_on stays true and the activity keeps
        // running.
        d.findViewById(R.id.button3).performClick();
        assertFalse(d.isShowing());
        assertTrue(prefs().getBoolean("vibrate_on", false));
        assertFalse(a.isFinishing());

        // The first dialog is gone, so a new one is opened; getLatestDialog now returns it.
        click(a, "factory_reset");
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        // Each fallback is the opposite of the expected value, so a key the reset failed to write
        // makes the check fail. Reset values are vibrate_on and user_dict_enable false, auto_cap
        // true, layout "0", and the app's suggested_punctuations string.
        assertFalse(prefs().getBoolean("vibrate_on", true));
        assertFalse(prefs().getBoolean("user_dict_enable", true));
        assertTrue(prefs().getBoolean("auto_cap", false));
        assertEquals("0", prefs().getString("pref_keyboard_layout", ""));
        assertEquals(a.getString(R.string.suggested_punctuations), prefs().getString("pref_suggested_punctuation", ""));
        // Confirming also finishes the activity and shows the reset_factory_data_settings toast.
        assertTrue(a.isFinishing());
        assertEquals(a.getString(R.string.reset_factory_data_settings), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void punctuationListRejectsBlankAndStoresNew() {
        // The list is stored before the screen is built, so the entry's summary shows it as soon
        // as the screen opens.
        prefs().edit().putString("pref_suggested_punctuation", ".,?").apply();
        PrefAdvanceSetting a = Robolectric.buildActivity(PrefAdvanceSetting.class).setup().get();
        assertEquals(".,?", a.findPreference("pref_suggested_punctuation").getSummary());

        // The entry opens a dialog whose suggestedPunc field is prefilled with the stored list.
        click(a, "pref_suggested_punctuation");
        Dialog d = ShadowDialog.getLatestDialog();
        EditText punc = (EditText) d.findViewById(R.id.suggestedPunc);
        assertEquals(".,?", punc.getText().toString());
        // An empty list is refused: button2 shows punc_list_blank, keeps the dialog open and
        // leaves ".,?" stored.
        punc.setText("");
        d.findViewById(R.id.button2).performClick();
        assertEquals(a.getString(R.string.punc_list_blank), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertEquals(".,?", prefs().getString("pref_suggested_punctuation", ""));

        // The same dialog is still open, so a non-empty list can be entered at once. Saving it
        // closes the dialog and updates both the stored value and the summary.
        punc.setText("!;");
        d.findViewById(R.id.button2).performClick();
        assertFalse(d.isShowing());
        assertEquals("!;", prefs().getString("pref_suggested_punctuation", ""));
        assertEquals("!;", a.findPreference("pref_suggested_punctuation").getSummary());
    }
}
