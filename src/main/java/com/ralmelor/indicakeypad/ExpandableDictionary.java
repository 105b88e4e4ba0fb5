package com.ralmelor.indicakeypad;

import android.content.Context;
import android.database.Cursor;

import com.ralmelor.indicakeypad.constant.MoxConstants;
import com.ralmelor.indicakeypad.contentprovider.MOXUserDictionary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A dictionary of words added at run time, each with a frequency. It also reads the MOX user
 * dictionary (tbl_words) for Suggest.
 */
public class ExpandableDictionary extends Dictionary {

    /**
     * Whether the last getUserWords found no stored suggestion; Suggest then ranks dictionary
     * words from the front instead of after the user-dictionary entries.
     */
    public static boolean isWordEmpty = true;
    /**
     * Whether the last getUserWords found no stored three-word key.
     */
    public static boolean isPredEmpty = true;

    private static final int MAX_WORD_LENGTH = 32;
    /**
     * At most this many user-dictionary suggestions, and as many predictions, are reported.
     */
    private static final int MAX_USER_WORDS = 5;

    private final Context mContext;
    private final int mDicTypeId;
    private final Map<String, Integer> mWords = new HashMap<String, Integer>();
    private boolean mRequiresReload;
    private MOXUserDictionary.MOXUserDictionaryDBHelper mDb;

    public ExpandableDictionary(Context context, int dicTypeId) {
        mContext = context;
        mDicTypeId = dicTypeId;
    }

    public static char toLowerCase(char c) {
        return Character.toLowerCase(c);
    }

    public Context getContext() {
        return mContext;
    }

    public int getMaxWordLength() {
        return MAX_WORD_LENGTH;
    }

    /**
     * Marks the words as out of date; they are loaded again on the next lookup.
     */
    public void setRequiresReload(boolean reload) {
        mRequiresReload = reload;
    }

    /**
     * Loads the words at once through loadDictionaryAsync, the loading step a subclass supplies.
     */
    public void loadDictionary() {
        mRequiresReload = false;
        loadDictionaryAsync();
    }

    public void loadDictionaryAsync() {
    }

    /**
     * Adds the word, or raises its frequency to freq when it is already held.
     */
    public synchronized void addWord(String word, int frequency) {
        Integer old = mWords.get(word);
        mWords.put(word, old == null ? frequency : Math.max(old, frequency));
    }

    public synchronized void clearDictionary() {
        mWords.clear();
    }

    /**
     * Reports every word that starts with the typed word, ignoring case.
     */
    @Override
    public synchronized void getWords(WordComposer composer, WordCallback callback,
                                      int[] nextLettersFrequencies) {
        if (mRequiresReload) {
            loadDictionary();
        }
        CharSequence typed = composer.getTypedWord();
        if (typed == null) {
            return;
        }
        String prefix = typed.toString();
        for (Map.Entry<String, Integer> e : mWords.entrySet()) {
            String word = e.getKey();
            if (word.regionMatches(true, 0, prefix, 0, prefix.length())) {
                char[] chars = word.toCharArray();
                if (!callback.addWord(chars, 0, chars.length, e.getValue(), mDicTypeId,
                        DataType.UNIGRAM)) {
                    return;
                }
            }
        }
    }

    /**
     * Reads tbl_words. Suggestions that start with the typed word go to addMOXUserSuggestion,
     * with count the number of suggestions reported so far, so the last count is the number of
     * user entries that rank ahead of dictionary words. Three-word keys whose first word is the
     * typed word go to addMOXUserPrediction with their words joined by spaces. The lookups keep
     * one connection of their own open between calls.
     */
    @Override
    public void getUserWords(WordComposer composer, WordCallback callback,
                             int[] nextLettersFrequencies) {
        isWordEmpty = true;
        isPredEmpty = true;
        CharSequence typed = composer.getTypedWord();
        if (typed == null) {
            return;
        }
        if (mDb == null) {
            mDb = new MOXUserDictionary.MOXUserDictionaryDBHelper(mContext);
        }
        int count = 0;
        for (String word : lookUp(MoxConstants.USER_DICT_SUGGESTION, typed + "%")) {
            callback.addMOXUserSuggestion(word, ++count);
        }
        isWordEmpty = count == 0;
        count = 0;
        for (String key : lookUp(MoxConstants.USER_DICT_PREDICTION, typed + MoxConstants.DELTA + "%")) {
            callback.addMOXUserPrediction(key.replace(MoxConstants.DELTA, " "), ++count);
        }
        isPredEmpty = count == 0;
    }

    /**
     * The most frequent words of the type that match the LIKE pattern (ASCII case ignored).
     */
    private List<String> lookUp(String wordType, String pattern) {
        List<String> words = new ArrayList<String>();
        Cursor cursor = mDb.getReadableDatabase().rawQuery("SELECT word FROM tbl_words"
                        + " WHERE word_type = ? AND word LIKE ? ORDER BY frequency DESC LIMIT ?",
                new String[] {wordType, pattern, String.valueOf(MAX_USER_WORDS)});
        while (cursor.moveToNext()) {
            words.add(cursor.getString(0));
        }
        cursor.close();
        return words;
    }

    @Override
    public void close() {
        if (mDb != null) {
            mDb.close();
        }
    }

    @Override
    public synchronized boolean isValidWord(CharSequence word) {
        if (mRequiresReload) {
            loadDictionary();
        }
        return mWords.containsKey(word.toString());
    }
}
