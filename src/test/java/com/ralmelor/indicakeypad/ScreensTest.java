/*
 * Robolectric tests that start each settings and info screen through its normal lifecycle and
 * check what it shows and what a tap stores or starts. start builds the activity and runs it
 * through setup to a visible, resumed state. loaded reads the last URL a WebView was asked to
 * load, and logo reads which drawable resource the logo ImageView was made from. The custom-theme
 * test also starts the keypad through LatinIMETest.startKeypad, so it can inspect the keyboard's
 * redrawn background and keys.
 */
package com.ralmelor.indicakeypad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralmelor.indicakeypad.gcm.GCMActivity;
import com.ralmelor.indicakeypad.prefs.MoxPrefs;
import com.ralmelor.indicakeypad.ui.AboutUsActivity;
import com.ralmelor.indicakeypad.ui.Copyright;
import com.ralmelor.indicakeypad.ui.CustomTheme;
import com.ralmelor.indicakeypad.ui.DialogActivity;
import com.ralmelor.indicakeypad.ui.DomainActivity;
import com.ralmelor.indicakeypad.ui.HelpMe;
import com.ralmelor.indicakeypad.ui.HelpTutorial;
import com.ralmelor.indicakeypad.ui.ThemeSelectorActivity;
import com.ralmelor.mox.keypad.wla3.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The screens, each started as the system starts it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    private static String loaded(Activity a, int id) {
        return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
    }

    private static int logo(Activity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.imageview1)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void themeGridMarksCurrentStoresTapAndOpensCustom() {
        // Stores theme 3 as the current one before the screen is started.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("pref_keyboard_layout", "3").apply();
        ThemeSelectorActivity a = start(ThemeSelectorActivity.class);
        GridView grid = (GridView) a.findViewById(R.id.listView1);
        // The grid holds 16 themes. The cell at position 3 must carry the check mark and the cell
        // at position 4 must not.
        assertEquals(16, grid.getAdapter().getCount());
        View current = grid.getAdapter().getView(3, null, grid), other = grid.getAdapter().getView(4, null, grid);
        assertTrue(((TextView) current.findViewById(R.id.theme_name)).getText().toString().startsWith("\u2713"));
        assertFalse(((TextView) other.findViewById(R.id.theme_name)).getText().toString().startsWith("\u2713"));

        // Tapping ordinary theme 5 must store it, turn the custom theme off and close the screen.
        grid.performItemClick(null, 5, 5);
        assertEquals("5", PreferenceManager.getDefaultSharedPreferences(a).getString("pref_keyboard_layout", ""));
        assertFalse(new MoxPrefs().geCustomTheme(a));
        assertTrue(a.isFinishing());

        a = start(ThemeSelectorActivity.class);
        ((GridView) a.findViewById(R.id.listView1)).performItemClick(null, 15, 15);
        assertEquals(CustomTheme.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void customThemePicksKeyColourAndImage() throws Exception {
        // The keypad is started first so that a keyboard view exists for the final checks on its
        // background and keys.
        LatinIME ime = LatinIMETest.startKeypad(new EditText(RuntimeEnvironment.getApplication()));
        CustomTheme a = start(CustomTheme.class);
        a.findViewById(R.id.color_picker).performClick();
        // The colour button opens an AlertDialog whose view is a grid with one cell per entry of
        // R.array.rainbow. Tapping cell 2 must store that colour as the key colour and dismiss the
        // dialog.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        GridView colours = (GridView) shadowOf(d).getView();
        int[] rainbow = a.getResources().getIntArray(R.array.rainbow);
        assertEquals(rainbow.length, colours.getAdapter().getCount());
        colours.performItemClick(null, 2, 2);
        assertEquals(rainbow[2], (int) new MoxPrefs().getKeyColor(a));
        assertFalse(d.isShowing());

        // The image button must start an ACTION_PICK intent and, at that point, already store
        // theme 15 and turn the custom theme on.
        a.findViewById(R.id.select_image).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("15", PreferenceManager.getDefaultSharedPreferences(a).getString("pref_keyboard_layout", ""));
        assertTrue(new MoxPrefs().geCustomTheme(a));
        // A cancelled pick must show the image_not_picked toast.
        shadowOf(a).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(a.getString(R.string.image_not_picked), ShadowToast.getTextOfLatestToast());

        // A 40 x 30 solid green PNG is written to a temporary file, and its file URI is handed
        // back as the picked image.
        Bitmap green = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        File picked = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Creating the theme must close the screen and redraw the keypad. The test expects a
        // background 568 px wide that is green at (100, 100).
        a.findViewById(R.id.create_custom_theme).performClick();
        assertTrue(a.isFinishing());
        Bitmap drawn = ((BitmapDrawable) ime.mKeyboardSwitcher.getInputView().getBackground()).getBitmap();
        assertEquals(568, drawn.getWidth());
        assertEquals(Color.GREEN, drawn.getPixel(100, 100));
        Keyboard.Key key = ime.mKeyboardSwitcher.getInputView().getKeyboard().getKeys().get(0);
        // StartKeypad.save renders the view to target/custom.png. The sample point lies 5 px below
        // the first key's top edge, at its horizontal middle.
        int face = StartKeypad.save(ime.mKeyboardSwitcher.getInputView(), "target/custom.png").getPixel(key.x + key.width / 2, key.y + 5);
        assertTrue("the green image shows through the yellow keys", Color.green(face) > Color.red(face));
    }

    @Test
    public void aboutAndCopyrightFollowTheBrand() {
        AboutUsActivity about = start(AboutUsActivity.class);
        // The about screen must show the default brand name and logo, plus an email link that
        // begins with label_email.
        assertEquals(about.getString(R.string.mox_keypad), ((TextView) about.findViewById(R.id.txtview_phonetic)).getText().toString());
        assertEquals(R.drawable.mox_indica_keypad_logo, logo(about));
        URLSpan[] mail = ((Spanned) ((TextView) about.findViewById(R.id.emailtv)).getText()).getSpans(0, 100, URLSpan.class);
        assertTrue(mail[0].getURL().startsWith("mailto:" + about.getString(R.string.label_email)));

        ShadowBuild.setManufacturer("LAVA");
        Copyright c = start(Copyright.class);
        assertEquals(c.getString(R.string.lava_keypad), ((TextView) c.findViewById(R.id.txtview_phonetic)).getText().toString());
        assertEquals(R.drawable.lava_indica_keypad_logo, logo(c));
        assertTrue(((Spanned) ((TextView) c.findViewById(R.id.textV_licence_url)).getText()).getSpans(0, 100, URLSpan.class).length > 0);
    }

    @Test
    public void helpPagesLoad() throws Exception {
        // By default the help page must load an http URL ending in a language query parameter.
        assertTrue(loaded(start(HelpMe.class), R.id.webView).startsWith("http://mox-help.example/MoxHelp/MoxHelp/Help?language="));
        HelpTutorial t = start(HelpTutorial.class);
        assertEquals("file:///android_asset/moxkeypadtutorial.html", loaded(t, R.id.webView));
        // Opening the asset fails the test if the tutorial file is not packaged.
        t.getAssets().open("moxkeypadtutorial.html").close();

        // Before Marshmallow (API 23) the page also gets the phone's details, so it goes over https.
        shadowOf(t.getSystemService(TelephonyManager.class)).setLine1Number("5550100");
        // SDK_INT is changed by reflection, and the finally block restores it so later tests run
        // at the real level.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            // At the older level the URL must use https and carry the number set above plus the
            // device model and manufacturer.
            String url = loaded(start(HelpMe.class), R.id.webView);
            assertTrue(url, url.startsWith("https://mox-help.example/") && url.contains("&number=5550100&deviceName="
                    + Build.MODEL + "&deviceManufacturer=" + Build.MANUFACTURER + "&"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void domainRejectsEmptyAndStoresNew() {
        DomainActivity a = start(DomainActivity.class);
        EditText input = (EditText) a.findViewById(R.id.domain_input);
        // An empty field must be refused with a toast, leaving the stored domain at
        // R.string.domain_name. A filled field must be stored, confirmed by a toast and shown as
        // the new hint.
        a.findViewById(R.id.btn_change_domain).performClick();
        assertEquals("Enter Domain", ShadowToast.getTextOfLatestToast());
        assertEquals(a.getString(R.string.domain_name), new MoxPrefs().getDomainName(a));

        input.setText("api.test.example");
        a.findViewById(R.id.btn_change_domain).performClick();
        assertEquals("api.test.example", new MoxPrefs().getDomainName(a));
        assertEquals("Domain changed to: api.test.example", ShadowToast.getTextOfLatestToast());
        assertEquals("api.test.example", input.getHint().toString());
    }

    @Test
    public void optionsDialogClosesOnTap() {
        DialogActivity a = start(DialogActivity.class);
        ListView list = (ListView) a.findViewById(R.id.listView_languageSelection);
        // The options list must have four rows with the theme setting third. Tapping row 0 must
        // close the dialog.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(a.getString(R.string.theme_label_setting), list.getAdapter().getItem(2));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void pushedUrlOpensInWebView() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GCMActivity.class)
                .putExtra("url", "https://news.example/offer").putExtra("campaign", "c1");
        // The url extra of the starting intent must be what the web view loads.
        GCMActivity a = Robolectric.buildActivity(GCMActivity.class, i).setup().get();
        assertEquals("https://news.example/offer", loaded(a, R.id.gcmWebView));
    }
}
