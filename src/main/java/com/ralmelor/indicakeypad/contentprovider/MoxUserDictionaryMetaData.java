/*
 * Defines the content URI for the words path under one dictionary authority.
 */
package com.ralmelor.indicakeypad.contentprovider;

import android.net.Uri;

public class MoxUserDictionaryMetaData {
    public static final Uri CONTENT_URI = Uri
            .parse("content://com.ralmelor.mox.keypad.wla3.dictionary/" + "words");
}
