package com.ralmelor.indicakeypad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

/**
 * Finds dictionaries in installed dictionary packages. A dictionary package for a language is
 * one whose package name ends with ".dictionary.&lt;language&gt;" (for example
 * "com.example.dictionary.en") and which holds a raw resource named "main" in the format that
 * BinaryDictionary reads.
 */
public class PluginManager {

    private static final String DICTIONARY_PACKAGE_SUFFIX = ".dictionary.";

    /**
     * Returns the main dictionary of the first installed dictionary package for lang, or null
     * when none is installed.
     */
    public static BinaryDictionary getDictionary(Context context, String lang) {
        PackageManager pm = context.getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (!info.packageName.endsWith(DICTIONARY_PACKAGE_SUFFIX + lang)) {
                continue;
            }
            try {
                Context plugin = context.createPackageContext(info.packageName, 0);
                Resources res = plugin.getResources();
                int id = res.getIdentifier("main", "raw", info.packageName);
                if (id != 0) {
                    return new BinaryDictionary(plugin, new int[] {id}, 1);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Removed since it was listed: try the next package.
            }
        }
        return null;
    }
}
