/*
 * Loads asset typefaces on demand and keeps each one in a static table keyed by asset path, so
 * later calls for the same path return the same object.
 */
package com.ralmelor.indicakeypad.fontss;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

/**
 * Typefaces loaded from the assets, each read once and then kept for every later call.
 */
public class Typefaces {
    private static final String TAG = "Typefaces";
    private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

    public static Typeface get(Context c, String assetPath) {
        // The check, load and store all run under the table's lock, so two threads cannot both
        // load the same path.
        synchronized (cache) {
            if (!cache.containsKey(assetPath)) {
                try {
                    Typeface t = Typeface.createFromAsset(c.getAssets(), assetPath);
                    cache.put(assetPath, t);
                } catch (Exception e) {
                    Log.e(TAG, "Could not get typeface '" + assetPath + "' because " + e.getMessage());
                    // A failed load is logged and returns null. Nothing is stored, so the next
                    // call tries again.
                    return null;
                }
            }
            return cache.get(assetPath);
        }
    }
}
