package com.ralmelor.indicakeypad.interfaces;

/**
 * Notified when a key is tapped or when a keyboard layout is chosen.
 */
public interface KeyClickListener
{
    public void onKeyClick(int emojiCode, String emojiString);

    public void onLayoutSelection(String id, int selectedLayout, String type);
}
