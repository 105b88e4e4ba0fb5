package com.ralmelor.indicakeypad;

import android.util.Log;

/**
 * Logs the start of each suggestion lookup with the word typed before it.
 */
public class LatinImeLogger {

    private static final String TAG = "LatinImeLogger";

    public static void onStartSuggestion(CharSequence previousWord) {
        Log.d(TAG, "onStartSuggestion: previous word " + previousWord);
    }
}
