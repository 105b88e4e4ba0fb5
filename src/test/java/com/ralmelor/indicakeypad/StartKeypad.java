/*
 * Runs the app end to end in one test. The launcher intent starts the settings screen, then the
 * keypad service is bound to a plain EditText and a string is typed key by key. press looks up
 * each code among the current keyboard's keys and feeds it to LatinIME.onKey. Shift is pressed
 * before any letter whose case differs from the keyboard's shift state. save renders a view to a
 * PNG and is shared with SettingsScreensTest.
 */
package com.ralmelor.indicakeypad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.ralmelor.indicakeypad.prefs.LatinIMESettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: opens the launcher's screen, then binds the keypad to a text field and types the
 * text given as -Dtext (language -Dlang, default English) through its keys. Prints the field's
 * text and saves target/settings.png and target/keypad.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartKeypad {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity is started with the intent the package manager gives for launching the app.
        Activity settings = Robolectric.buildActivity(LatinIMESettings.class, launcher).setup().get();
        save(settings.getWindow().getDecorView(), "target/settings.png");

        String text = System.getProperty("text", "hello world");
        // The language is committed, not applied, so it is written before the keypad starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_current_language", System.getProperty("lang", "en")).commit();
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        LatinIME ime = LatinIMETest.startKeypad(field);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only cased characters can need shift; digits, spaces and punctuation are typed as
            // they are. For "Hi", shift is pressed before H if the keyboard is unshifted, and
            // again before i only if the keyboard is still shifted then.
            boolean cased = Character.isUpperCase(c) || Character.isLowerCase(c);
            if (cased && Character.isUpperCase(c) != ime.mKeyboardSwitcher.getInputView().isShifted()) {
                press(ime, Keyboard.KEYCODE_SHIFT);
            }
            // Keys are matched by lowercase code, so an uppercase letter depends on the shift
            // state set just above.
            press(ime, Character.toLowerCase(c));
        }
        System.out.println("Field text: " + field.getText());
        // The strip's grandparent is saved as the picture of the keypad area.
        save((View) ime.mCandidateStrip.getParent().getParent(), "target/keypad.png");
        assertEquals(text, field.getText().toString());
    }

    private static void press(LatinIME ime, int code) {
        // Only each key's first code is compared, and the first matching key wins. Its whole codes
        // array is passed to onKey with it.
        for (Keyboard.Key key : ime.mKeyboardSwitcher.getInputView().getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                ime.onKey(code, key.codes);
                return;
            }
        }
        // A character with no key on the current keyboard fails the run, naming the character.
        throw new AssertionError("no key for " + (char) code);
    }

    static Bitmap save(View view, String path) throws Exception {
        // The width is the display's full pixel width, exactly. The height is whatever the view
        // asks for, up to 800 pixels.
        int width = view.getResources().getDisplayMetrics().widthPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        // The view must be laid out before it is drawn. createBitmap throws if the measured width
        // or height is zero.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }
}
