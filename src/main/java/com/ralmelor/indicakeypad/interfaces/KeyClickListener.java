/*
 * Receives key presses as position plus code, and layout choices with their position and language.
 */
package com.ralmelor.indicakeypad.interfaces;

public interface KeyClickListener
{
    public void onKeyClick(int position, String code);

    public void onLayoutSelection(String layoutId, int position, String language);
}
