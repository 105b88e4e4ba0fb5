/*
 * Declares one method that takes a Context and an Emojicon to record.
 */
package com.ralmelor.indicakeypad.emoji;

import android.content.Context;

public interface EmojiconRecents {
    void addRecentEmoji(Context context, Emojicon emojicon);
}
