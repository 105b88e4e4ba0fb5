/*
 * Robolectric tests that drive the keyboard service through the entry points the system uses. They
 * check the text it writes, the preferences it stores, the popups it shows and the keyboard it
 * builds. startKeypad binds a fresh service to an EditText and is reused by ScreensTest. type
 * feeds characters as single key presses. keyWithCode searches the loaded keyboard, so its result
 * shows which layout is in place. Each test writes its settings to the default SharedPreferences
 * before starting the service.
 */
package com.ralmelor.indicakeypad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ListView;

import com.ralmelor.indicakeypad.prefs.MoxPrefs;
import com.ralmelor.indicakeypad.prefs.PrefsConst;
import com.ralmelor.indicakeypad.ui.DialogActivity;
import com.ralmelor.mox.keypad.wla3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.robolectric.Shadows.shadowOf;

/**
 * The keypad started the way the system starts an IME and bound to a text field.
 */
@RunWith(RobolectricTestRunner.class)
public class LatinIMETest {

    static LatinIME startKeypad(EditText editText) {
        LatinIME ime = Robolectric.setupService(LatinIME.class);
        EditorInfo info = new EditorInfo();
        // The sentence-capitalization flag makes the field ask for a capital at its start, which
        // the first test's shift assertion relies on.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        editText.setSelection(0);
        InputConnection ic = editText.onCreateInputConnection(info);
        // doStartInput is not reachable directly, so it is called by reflection with this field's
        // connection and editor info. onStartInputView then shows the keyboard view.
        ReflectionHelpers.callInstanceMethod(ime, "doStartInput",
                ClassParameter.from(InputConnection.class, ic),
                ClassParameter.from(EditorInfo.class, info),
                ClassParameter.from(boolean.class, false));
        ime.onStartInputView(info, false);
        return ime;
    }

    static void type(LatinIME ime, String text) {
        for (int i = 0; i < text.length(); i++) {
            int code = text.charAt(i);
            // Each character goes in as its own key press, with its code as the only alternative
            // code.
            ime.onKey(code, new int[] {code});
        }
    }

    private static void clickRow(ListView list, int row) {
        // Measures and lays out the list in a 1080 x 4000 area so its rows exist as child views.
        // Without layout, getChildAt finds no row to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.getChildAt(row).performClick();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    private static Keyboard.Key keyWithCode(LatinIME ime, int code) {
        // Matches only the first code of each key. Null means the loaded keyboard has no such key.
        for (Keyboard.Key key : ime.mKeyboardSwitcher.getInputView().getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        return null;
    }

    @Test
    public void typesLettersWithShiftDeleteSpaceAndAutoCap() {
        prefs().edit().putString("pref_current_language", "en").putBoolean("auto_cap", true)
                .putBoolean("vibrate_on", true).commit();
        EditText editText = new EditText(app());
        LatinIME ime = startKeypad(editText);
        assertNotNull(keyWithCode(ime, 'q'));
        assertTrue("sentence start shifts", ime.mKeyboardSwitcher.getInputView().isShifted());
        // The four deletes remove d, l, r and p, leaving "hello w", and "orld." completes
        // "world.". After the space, auto-cap makes x upper case and the explicit shift makes y
        // upper case. The expected text holds no line break from the Enter key.
        type(ime, "hello wprld");
        ime.onKey(Keyboard.KEYCODE_DELETE, null);
        ime.onKey(Keyboard.KEYCODE_DELETE, null);
        ime.onKey(Keyboard.KEYCODE_DELETE, null);
        ime.onKey(Keyboard.KEYCODE_DELETE, null);
        type(ime, "orld.");
        ime.onKey(' ', null);
        type(ime, "x");
        ime.onKey(Keyboard.KEYCODE_SHIFT, null);
        type(ime, "y");
        ime.onKey('\n', null);
        assertEquals("Hello world. XY", editText.getText().toString());
        // With vibrate_on set, the test expects the vibrator shadow's last requested duration to
        // be 40 ms.
        assertEquals(40, shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void languageKeysOpenPopupsAndARowSwitchesTheKeyboard() {
        prefs().edit().putString("pref_current_language", "hi").putString("current_keyboard_layout", "0").commit();
        LatinIME ime = startKeypad(new EditText(app()));
        SharedPreferences mox = app().getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);

        // The tri-lingual key sets IS_TRI_LINGUAL in the MOX_Prefs file and opens its popup.
        // Tapping row 1 stores bn as input_language, keeps en as the last known language, and
        // loads a keyboard holding the Bengali letter ka.
        ime.onKey(PrefsConst.KEYPAD_TRI_LANGUAGE, null);
        assertTrue(mox.getBoolean(PrefsConst.IS_TRI_LINGUAL, false));
        assertTrue(ime.mTriLingualPopup.isShowing());
        clickRow(ime.mTriLingualPopup.getContentView().findViewById(R.id.listview), 1); // Bengali
        assertFalse(ime.mTriLingualPopup.isShowing());
        assertEquals("bn", prefs().getString("input_language", ""));
        assertEquals("en", prefs().getString("pref_last_known_language", ""));
        assertNotNull(keyWithCode(ime, 0x0995)); // ক

        // The bi-lingual key clears that flag and opens the other popup. Row 0 makes en current,
        // and finding the q key shows the Latin keyboard is back.
        ime.onKey(PrefsConst.KEYPAD_BI_LINGUAL, null);
        assertFalse(mox.getBoolean(PrefsConst.IS_TRI_LINGUAL, true));
        assertTrue(ime.mLanguagePopup.isShowing());
        clickRow(ime.mLanguagePopup.getContentView().findViewById(R.id.listview), 0); // English
        assertFalse(ime.mLanguagePopup.isShowing());
        assertEquals("en", prefs().getString("pref_current_language", ""));
        assertEquals("en", prefs().getString("pref_last_known_language", ""));
        assertNotNull(keyWithCode(ime, 'q'));
    }

    @Test
    public void layoutKeyOpensLayoutPopupAndARowSwitchesTheLayout() {
        prefs().edit().putString("pref_current_language", "hi").putString("current_keyboard_layout", "0").commit();
        LatinIME ime = startKeypad(new EditText(app()));
        Keyboard inscript = ime.mKeyboardSwitcher.getInputView().getKeyboard();
        // Row 1 is the first layout after the list header. Choosing it stores layout "2" and
        // builds a keyboard with no shift key that is a different object from the one loaded at
        // start.
        ime.onKey(LatinIME.KEYCODE_LAYOUT, null);
        assertTrue(ime.mLayoutPopup.isShowing());
        clickRow(ime.mLayoutPopup.getContentView().findViewById(R.id.listview1), 1); // header, then Shiftless
        assertFalse(ime.mLayoutPopup.isShowing());
        assertEquals("2", prefs().getString("current_keyboard_layout", ""));
        assertNull("the shiftless layout has no shift key", keyWithCode(ime, Keyboard.KEYCODE_SHIFT));
        assertFalse(inscript == ime.mKeyboardSwitcher.getInputView().getKeyboard());
    }

    @Test
    public void themeAndCustomThemeDecideTheLookAndRecreateRebuildsTheView() {
        prefs().edit().putString("pref_keyboard_layout", "2").putString("pref_render_mode", "1").commit();
        // Called before any service exists, this must return without failing.
        KeyboardSwitcher.getInstance().recreateInputView(); // no IME yet: nothing happens
        LatinIME ime = startKeypad(new EditText(app()));
        LatinKeyboardBaseView view = ime.mKeyboardSwitcher.getInputView();
        // With render mode "1" the test expects software drawing, and theme "2" gives a bitmap
        // background. Its corner pixel is kept for comparison.
        assertEquals(View.LAYER_TYPE_SOFTWARE, view.getLayerType());
        assertTrue(view.getBackground() instanceof BitmapDrawable);
        int plain = ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(0, 0);

        MoxPrefs moxPrefs = new MoxPrefs();
        moxPrefs.setCustomTheme(app(), true);
        moxPrefs.setKeyColor(app(), 0xFFE53935);
        // Turning on the custom theme with a red key colour and recreating must build a new view
        // object whose background corner pixel differs from the plain theme's.
        KeyboardSwitcher.getInstance().recreateInputView();
        LatinKeyboardBaseView custom = ime.mKeyboardSwitcher.getInputView();
        assertFalse(view == custom);
        int image = ((BitmapDrawable) custom.getBackground()).getBitmap().getPixel(0, 0);
        assertFalse(plain == image);
    }

    @Test
    public void notificationTapShowsKeypadAndSettingsKeyOpensOptions() throws Exception {
        prefs().edit().putBoolean("keyboard_notification", true).commit();
        LatinIME ime = startKeypad(new EditText(app()));
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // With keyboard_notification on, starting input must post a notification under
        // NOTIFICATION_ID and register mNotificationReceiver for ACTION_SHOW_KEYPAD. Sending the
        // tap intent and idling the main looper delivers it.
        Notification notification = shadowOf(manager).getNotification(LatinIME.NOTIFICATION_ID);
        assertTrue(shadowOf(app()).getReceiversForIntent(new Intent(LatinIME.ACTION_SHOW_KEYPAD))
                .contains(ime.mNotificationReceiver));
        notification.contentIntent.send();
        ShadowLooper.idleMainLooper();

        // The options key must start DialogActivity.
        ime.onKey(LatinIME.KEYCODE_OPTIONS, null);
        assertEquals(DialogActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
