/*
 * Checks the suggestion list that LatinIME's Suggest builds from the main dictionary and the user
 * dictionary. setUp starts the service and takes its Suggest, so both dictionaries are wired as
 * the keypad uses them. suggestions clears the shared list, builds a WordComposer one character at
 * a time and returns Suggest's candidates as strings. User-dictionary words appear through a
 * content provider only after a delay, so tests poll with await before reading suggestions.
 */
package com.ralmelor.indicakeypad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.preference.PreferenceManager;

import com.ralmelor.indicakeypad.contentprovider.MoxUserDictionaryMetaData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Suggest with the main dictionary and the user dictionary, joined as LatinIME joins them. */
@RunWith(RobolectricTestRunner.class)
public class SuggestDictionaryTest {
    private LatinIME ime;
    private Suggest suggest;

    @Before
    public void setUp() {
        ime = Robolectric.setupService(LatinIME.class);
        suggest = ime.mSuggest;
    }

    private UserDictionary userDictionary(boolean enabled) {
        // commit, not apply, so the flag is written before the caller adds a word to the returned
        // dictionary.
        PreferenceManager.getDefaultSharedPreferences(ime).edit()
                .putBoolean("user_dict_enable", enabled).commit();
        return ime.mUserDictionary;
    }

    private static WordComposer composer(String word) {
        WordComposer composer = new WordComposer();
        for (char c : word.toCharArray()) {
            // Each character is its own only candidate code, as if every key were hit exactly with
            // no neighbours.
            composer.add(c, new int[] {c});
        }
        return composer;
    }

    private static List<String> strings(List<CharSequence> list) {
        List<String> out = new ArrayList<>();
        for (CharSequence s : list) {
            out.add(s.toString());
        }
        return out;
    }

    private List<String> suggestions(String typed) {
        // Suggest keeps one list across calls, so it is cleared before each query.
        suggest.clearSuggestions();
        return strings(suggest.getSuggestions(null, composer(typed), false, null));
    }

    /** Rows of tbl_words, read through the provider. */
    private int stored(String word) {
        // A null word counts every row; otherwise only rows whose word matches exactly.
        try (Cursor c = ime.getContentResolver().query(MoxUserDictionaryMetaData.CONTENT_URI,
                null, word == null ? null : "word=?", word == null ? null : new String[] {word}, null)) {
            return c.getCount();
        }
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds. It then asserts once more, so a
        // timeout fails instead of passing quietly.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void typedWordThenDictionaryWordsByFrequency() {
        // "hea" is no word, but "he" and "a" are: the split comes right after the typed word.
        assertEquals(Arrays.asList("hea", "he a", "head", "hear", "hearing", "heart", "heat"),
                suggestions("hea"));
        // A word that is not in the dictionary but splits into two that are.
        assertEquals(Arrays.asList("seetree", "see tree"), suggestions("seetree"));
    }

    @Test
    public void aNewWordsListHoldsNoneOfThePreviousOnes() {
        // Running the "hea" query in between must leave no trace in the repeated "wor" list.
        List<String> fresh = suggestions("wor");
        suggestions("hea");
        assertEquals(fresh, strings(suggest.getSuggestions(null, composer("wor"), false, null)));
    }

    private void add(String word, int freq) {
        suggest.addWord(word.toCharArray(), 0, word.length(), freq, 1, Dictionary.DataType.UNIGRAM);
    }

    @Test
    public void aWordThatArrivesTwiceKeepsTheRankingInStep() {
        // Resets the shared list so the addWord calls below, made as a dictionary reports matches,
        // start from empty.
        suggestions("x");
        add("apple", 100);
        add("berry", 50);
        // cherry at 60 is expected ahead of berry, so the second frequency of 80 does not lift
        // berry above its first, 50.
        add("berry", 80); // the same word from a second dictionary
        add("cherry", 60);
        assertEquals(Arrays.asList("apple", "cherry", "berry"), strings(suggest.mSuggestions));
    }

    @Test
    public void storedUserWordRanksAheadOfDictionaryWords() throws Exception {
        // The word is added in mixed case but is found and suggested in lowercase. Its frequency
        // of 128 places it right after the split. The list stays at seven entries, so heat drops
        // off the end.
        userDictionary(true).addWord("Heathrow", 128);
        await(() -> stored("heathrow") == 1);
        assertEquals(Arrays.asList("hea", "he a", "heathrow", "head", "hear", "hearing", "heart"),
                suggestions("hea"));
    }
}
