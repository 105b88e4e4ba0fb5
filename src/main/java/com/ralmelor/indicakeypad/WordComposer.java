/*
 * Tracks the word being typed: add appends a character together with the key codes behind it,
 * deleteLast undoes the latest character, and reset clears everything except mLastword. A running
 * count of upper-case characters lets isAllUpperCase answer without rescanning the text.
 */
package com.ralmelor.indicakeypad;

import java.util.ArrayList;

/**
 * The word being typed: its characters, the key codes that produced them, and its case. mLastword
 * holds the last finished word for the typing history.
 */
public class WordComposer {

    private final ArrayList<int[]> mCodes = new ArrayList<int[]>();
    public StringBuilder mTypedWord = new StringBuilder(20);
    public String mLastword = "";
    private boolean mIsFirstCharCapitalized;
    private int mCapsCount;

    public void reset() {
        mCodes.clear();
        mTypedWord.setLength(0);
        mIsFirstCharCapitalized = false;
        mCapsCount = 0;
    }

    public int size() {
        return mTypedWord.length();
    }

    public int[] getCodesAt(int index) {
        // A position with no stored code array falls back to a one-element array holding the typed
        // character itself.
        return index < mCodes.size() ? mCodes.get(index) : new int[] {mTypedWord.charAt(index)};
    }

    public void add(int primaryCode, int[] codes) {
        mTypedWord.append((char) primaryCode);
        mCodes.add(codes);
        if (Character.isUpperCase(primaryCode)) {
            mCapsCount++;
        }
    }

    public void deleteLast() {
        final int size = mTypedWord.length();
        if (size > 0) {
            if (Character.isUpperCase(mTypedWord.charAt(size - 1))) {
                mCapsCount--;
            }
            mTypedWord.deleteCharAt(size - 1);
            // A code array is removed only when one exists for that position, so the two lists can
            // differ in length.
            if (mCodes.size() >= size) {
                mCodes.remove(size - 1);
            }
        }
    }

    /**
     * Null when nothing is typed.
     */
    public CharSequence getTypedWord() {
        return mTypedWord.length() == 0 ? null : mTypedWord;
    }

    public void setFirstCharCapitalized(boolean capitalized) {
        mIsFirstCharCapitalized = capitalized;
    }

    public boolean isFirstCharCapitalized() {
        return mIsFirstCharCapitalized;
    }

    public boolean isAllUpperCase() {
        // Needs at least one capital, so an empty word gives false. "AB" gives 2 == 2, which is
        // true; "Ab" gives 1 != 2, which is false.
        return mCapsCount > 0 && mCapsCount == size();
    }
}
