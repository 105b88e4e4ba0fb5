package com.ralmelor.indicakeypad;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main dictionary, read from raw resources of the given context. Each line of a resource is
 * "word&lt;TAB&gt;frequency"; the words of all the resources are held together.
 */
public class BinaryDictionary extends Dictionary {

    private static final String TAG = "BinaryDictionary";

    private final int mDicTypeId;
    /**
     * The words sorted ignoring case, so the words with a given prefix lie next to each other.
     */
    private String[] mWords = new String[0];
    private Map<String, Integer> mFrequencies = new HashMap<String, Integer>();

    public BinaryDictionary(Context context, int[] resId, int dicTypeId) {
        mDicTypeId = dicTypeId;
        List<String> words = new ArrayList<String>();
        for (int id : resId) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        context.getResources().openRawResource(id), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] parts = line.split("\t");
                    if (parts.length == 2 && !mFrequencies.containsKey(parts[0])) {
                        words.add(parts[0]);
                        mFrequencies.put(parts[0], Integer.parseInt(parts[1].trim()));
                    }
                }
                reader.close();
            } catch (IOException e) {
                Log.w(TAG, "Cannot read dictionary resource " + id, e);
            }
        }
        mWords = words.toArray(mWords);
        Arrays.sort(mWords, String.CASE_INSENSITIVE_ORDER);
    }

    public int getSize() {
        return mWords.length;
    }

    /**
     * Reports every word that starts with the typed word, ignoring case, with its frequency.
     */
    @Override
    public void getWords(WordComposer composer, WordCallback callback, int[] nextLettersFrequencies) {
        CharSequence typed = composer.getTypedWord();
        if (typed == null) {
            return;
        }
        String prefix = typed.toString();
        int i = Arrays.binarySearch(mWords, prefix, String.CASE_INSENSITIVE_ORDER);
        if (i < 0) {
            i = -i - 1;
        }
        // Equal words ignoring case may lie before the one binarySearch found.
        while (i > 0 && mWords[i - 1].equalsIgnoreCase(prefix)) {
            i--;
        }
        for (; i < mWords.length && mWords[i].regionMatches(true, 0, prefix, 0, prefix.length()); i++) {
            char[] word = mWords[i].toCharArray();
            if (!callback.addWord(word, 0, word.length, mFrequencies.get(mWords[i]), mDicTypeId,
                    DataType.UNIGRAM)) {
                return;
            }
        }
    }

    @Override
    public boolean isValidWord(CharSequence word) {
        return mFrequencies.containsKey(word.toString());
    }

    @Override
    public void close() {
        mWords = new String[0];
        mFrequencies = new HashMap<String, Integer>();
    }
}
