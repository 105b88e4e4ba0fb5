/*
 * Types into a plain EditText through the keypad and checks what the candidate strip shows and
 * what a tap on it writes, stores or records. setUp fixes the language to English, turns off
 * auto-capitalization, enables the user dictionary and sets the punctuation list to "!?"; that
 * list is what an idle strip shows. strip reads the strip's children as text, and tap clicks the
 * child with a given text. Stored words and keywords are read through the content provider or the
 * keyword database helper, with SuggestDictionaryTest.await polling until writes appear.
 */
package com.ralmelor.indicakeypad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralmelor.indicakeypad.contentprovider.MOXUserDictionary;
import com.ralmelor.indicakeypad.contentprovider.MoxUserDictionaryMetaData;
import com.ralmelor.indicakeypad.pojo.HotKeywordsPojo;
import com.ralmelor.indicakeypad.pojo.KeywordsPojo;
import com.ralmelor.mox.keypad.wla3.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The candidate strip of the keypad, typed through its keys.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestionStripTest {

    private EditText field;

    @Before
    public void setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_current_language", "en").putBoolean("auto_cap", false)
                .putBoolean("user_dict_enable", true).putString("pref_suggested_punctuation", "!?").commit();
        field = new EditText(RuntimeEnvironment.getApplication());
    }

    private static List<String> strip(LatinIME ime) {
        List<String> shown = new ArrayList<String>();
        // Every child of the strip is cast to TextView; the list keeps their display order.
        for (int i = 0; i < ime.mCandidateStrip.getChildCount(); i++) {
            shown.add(((TextView) ime.mCandidateStrip.getChildAt(i)).getText().toString());
        }
        return shown;
    }

    private static void tap(LatinIME ime, String candidate) {
        // indexOf gives -1 for a candidate that is not shown, so getChildAt returns null and the
        // click throws.
        ime.mCandidateStrip.getChildAt(strip(ime).indexOf(candidate)).performClick();
    }

    private static int stored(String word) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MoxUserDictionaryMetaData.CONTENT_URI,
                null, word == null ? null : "word=?", word == null ? null : new String[] {word}, null)) {
            return c.getCount();
        }
    }

    @Test
    public void punctuationThenDictionaryWordsAndATapReplacesTheTypedWord() {
        LatinIME ime = LatinIMETest.startKeypad(field);
        // Before any typing, the strip shows the punctuation list from setUp, one entry per
        // character.
        assertEquals(List.of("!", "?"), strip(ime));
        tap(ime, "?");
        LatinIMETest.type(ime, "hea");
        assertTrue(strip(ime).containsAll(List.of("hea", "head", "heart")));
        assertEquals("hea", strip(ime).get(0));
        tap(ime, "heart");
        // The tapped word replaces the typed "hea" after the "?" and gets a trailing space. The
        // strip then returns to punctuation.
        assertEquals("?heart ", field.getText().toString());
        assertEquals(List.of("!", "?"), strip(ime));
    }

    @Test
    public void autoCompleteSpaceTakesTheBestCorrection() {
        PreferenceManager.getDefaultSharedPreferences(field.getContext()).edit().putBoolean("auto_complete", true).commit();
        LatinIME ime = LatinIMETest.startKeypad(field);
        LatinIMETest.type(ime, "wor");
        // Index 0 holds the typed word itself, so index 1 is the top correction that space must
        // commit when auto_complete is on.
        String best = strip(ime).get(1);
        ime.onKey(' ', null);
        assertEquals(best + " ", field.getText().toString());
    }

    @Test
    public void typedWordSlotAddsToUserDictionaryOnlyWhenEnabled() throws Exception {
        LatinIME ime = LatinIMETest.startKeypad(field);
        // zyxw is not in the dictionary. Tapping the typed word stores it in the user dictionary,
        // after which it is suggested for the prefix zy.
        LatinIMETest.type(ime, "zyxw");
        tap(ime, "zyxw");
        SuggestDictionaryTest.await(() -> stored("zyxw") == 1);
        LatinIMETest.type(ime, "zy");
        assertTrue(strip(ime).contains("zyxw"));

        // With the flag off, the same kind of tap shows user_dict_disable. The leading space in "
        // qqq" ends the pending zy first. A fixed wait then gives any stray write time to land
        // before the count is checked.
        PreferenceManager.getDefaultSharedPreferences(field.getContext()).edit().putBoolean("user_dict_enable", false).commit();
        LatinIMETest.type(ime, " qqq");
        tap(ime, "qqq");
        assertEquals(ime.getString(R.string.user_dict_disable), ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        assertEquals(0, stored("qqq"));
    }

    @Test
    public void threeWordsThenTheFirstAndSpacePredictTheSecond() throws Exception {
        LatinIME ime = LatinIMETest.startKeypad(field);
        LatinIMETest.type(ime, "good morning friend ");
        // Three words ending in a space are stored as one row joined by ~. That row then makes
        // morning the first suggestion after "good ".
        SuggestDictionaryTest.await(() -> stored("good~morning~friend") == 1);
        LatinIMETest.type(ime, "good ");
        assertEquals("morning", strip(ime).get(0));
    }

    @Test
    public void typedKeywordIsRecorded() throws Exception {
        MOXUserDictionary.MOXUserDictionaryDBHelper db =
                new MOXUserDictionary.MOXUserDictionaryDBHelper(RuntimeEnvironment.getApplication());
        // Seeds one keyword whose text is Cricket with root sport, and a hot keyword with id 9.
        db.addKeyword(new KeywordsPojo("7", "en", "Cricket", "sport", "1", "news"));
        db.addHotKeywordWithLang(new HotKeywordsPojo("9", "en"));
        LatinIME ime = LatinIMETest.startKeypad(field);
        LatinIMETest.type(ime, "cricket ");
        // Typing the word in lowercase followed by a space records one user keyword in lowercase
        // with the seeded root. The static flags on LatinKeyboardBaseView show it matched as a
        // keyword but not as a hot keyword.
        SuggestDictionaryTest.await(() -> db.getAllUserKeywords().size() == 1);
        assertEquals("cricket", db.getAllUserKeywords().get(0).getKeyword());
        assertEquals("sport", db.getAllUserKeywords().get(0).getRootKeyword());
        assertTrue(LatinKeyboardBaseView.isKeyword);
        assertFalse(LatinKeyboardBaseView.isHotKeyword);
        assertFalse(db.doesHotIdExistInKeywordId("9")); // a hot id that names no keyword
    }
}
