/*
 * Gathers word candidates for a keyboard: completions of the word being typed, follow-ups after
 * the previous word, and multi-word predictions taken from stored typing history. Dictionaries are
 * queried with this object as their callback, and addWord, addWordPrediction, addMOXUserSuggestion
 * and addMOXUserPrediction insert what they report into mSuggestions, mBigramSuggestions or
 * mPredictions, reusing StringBuilders from the shared mStringPool. getSuggestions and
 * getPredictions reset state, run the queries and then drop duplicates; the fromTyping flag they
 * set decides whether prediction callbacks store anything. addToHistory keeps the last three typed
 * words, stores or bumps their joined key in a user dictionary database, and runs keyword
 * matching, all on background threads that copy the values they need when they are created.
 */
package com.ralmelor.indicakeypad;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.AutoText;
import android.text.TextUtils;
import android.view.View;

import com.ralmelor.indicakeypad.app.IndicaApplication;
import com.ralmelor.indicakeypad.constant.MoxConstants;
import com.ralmelor.indicakeypad.contentprovider.MOXUserDictionary;
import com.ralmelor.indicakeypad.pojo.KeywordsPojo;
import com.ralmelor.indicakeypad.pojo.UserKeywordsPojo;
import com.ralmelor.indicakeypad.prefs.MoxPrefs;
import com.ralmelor.indicakeypad.utils.MoxUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Receives dictionary results through the WordCallback methods below, so every query made here
 * writes back into this object's lists and counters.
 */
public class Suggest implements Dictionary.WordCallback {

    private static String TAG = "PCKeyboard";
    /**
     * Set to true by getSuggestions and to false by getPredictions; addWordPrediction and
     * addMOXUserPrediction store nothing while it is true.
     */
    private Boolean fromTyping = false;
    public LatinIME mLatinIme;
    private BinaryDictionary mMainDict;
    private Dictionary mUserBigramDictionary;
    private Dictionary mContactsDictionary;
    /**
     * The last three history words with their spaces removed, joined by MoxConstants.DELTA; it
     * stays empty until three words have been typed, and clearTypingHistoryAndWordSet empties it
     * again.
     */
    public String wordSet1 = "";
    /**
     * Must stay declared before mPriorities and mPredPriorities, because field initializers run in
     * order and those arrays take their size from this value; it also caps mSuggestions,
     * mPredictions and the initial pool.
     */
    private int mPrefMaxSuggestions = 5;
    MoxPrefs moxPrefs = new MoxPrefs();
    /**
     * Runs parallel to mSuggestions: when addWord inserts a candidate at index i, its frequency is
     * stored at index i here, and the two are shifted together.
     */
    private int[] mPriorities = new int[mPrefMaxSuggestions];
    /**
     * Parallel to mBigramSuggestions and sized to the cap of 60 that addWord and getSuggestions
     * use for bigram results.
     */
    private int[] mBigramPriorities = new int[60];
    /**
     * 20 * 64 = 1280 slots, zeroed at the start of every getSuggestions call and passed to each
     * dictionary query; getNextLettersFrequencies hands out this same array.
     */
    private int[] mNextLettersFrequencies = new int[20 * 64];

    /**
     * Holds both Strings (the typed word, autotext, user dictionary words) and pooled
     * StringBuilders; only the builders are returned to mStringPool when entries are dropped.
     */
    public ArrayList<CharSequence> mSuggestions = new ArrayList<CharSequence>();
    ArrayList<CharSequence> mBigramSuggestions = new ArrayList<CharSequence>();

    /**
     * Number reported by the last addMOXUserPrediction call; addWordPrediction reads it when
     * ExpandableDictionary.isPredEmpty is false.
     */
    public int mMoxDicPredictionCount;
    /**
     * Number reported by the last addMOXUserSuggestion call; addWord starts placing dictionary
     * words at this index so user dictionary entries stay ahead of them.
     */
    public int mMoxDictSuggestionCount;

    /**
     * Recycled builders: new candidates take one from the tail, and removeFromSuggestions, addWord
     * and collectGarbage put builders back.
     */
    private ArrayList<CharSequence> mStringPool = new ArrayList<CharSequence>();

    /**
     * Sized like mPriorities; addWordPrediction appends at the end of mPredictions, so these
     * values are not filled in by it.
     */
    private int[] mPredPriorities = new int[mPrefMaxSuggestions];// for
    // predictions
    private ArrayList<CharSequence> mPredictions = new ArrayList<CharSequence>();

    /**
     * Never longer than three entries, because addToHistory drops the oldest word after each add.
     */
    public ArrayList<CharSequence> mTypingHistory = new ArrayList<CharSequence>();
    /**
     * Replaced by a fresh shallow copy of mTypingHistory on every addToHistory call.
     */
    public ArrayList<CharSequence> mTypingHistoryClone = new ArrayList<CharSequence>();

    public ArrayList<CharSequence> mPredictHistory = new ArrayList<CharSequence>();

    /**
     * Modes 1 and 3 use only bigrams while one character is typed, modes 2 and 3 can set
     * mHaveCorrection, and mode 1 limits the autotext check to the first entry.
     */
    private int mCorrectionMode = 1;

    public static String mLastWord;

    /**
     * Number of entries placed by prepareSuggestions; addWord starts placing here when
     * ExpandableDictionary.isWordEmpty is true, so those entries stay first. clearSuggestions
     * resets it to 0.
     */
    private int preSuggestionCount;

    /**
     * Built once when the field is initialized, from the application context; the background
     * threads below create their own helpers instead of using this one.
     */
    MOXUserDictionary.MOXUserDictionaryDBHelper db = new MOXUserDictionary.MOXUserDictionaryDBHelper(IndicaApplication.sContext);

    /**
     * Tells if the top suggestion can be auto-corrected. If it is still quite
     * far from the word being typed, it probably shouldn't be auto corrected.
     */
    private boolean mHaveCorrection;
    /**
     * Converted to a String once it is read, so the equals check in AddtoSuggestion compares text
     * rather than a builder reference.
     */
    private CharSequence mOriginalWord;
    /**
     * Lowercase version of the word as it was typed.
     */
    private String mLowerOriginalWord;
    /**
     * Is there a word corresponding to what has been typed so far ?
     */
    public boolean typedWordValid;
    /**
     * Set by setAutoTextEnabled; getSuggestions checks it before looking up AutoText replacements.
     */
    private boolean mAutoTextEnabled;
    /**
     * Copied from the composer at each query; addWord upper-cases the first letter of every
     * candidate while it is set.
     */
    private boolean mIsFirstCharCapitalized;
    /**
     * Copied from the composer at each query; addWord and addWordPrediction upper-case whole
     * candidates while it is set.
     */
    private boolean mIsAllUpperCase;

    private Dictionary mAutoDictionary;
    private Dictionary mUserDictionary;

    /**
     * The two halves found by wordBreak; read them only after it returns true, since a failed call
     * can leave a prefix in the first slot.
     */
    private String[] Compound;
    private String wrd_brk;
    /**
     * Read from the "input_language" preference on each addToHistory call and written with new
     * history keys by AddWordToDictionaryWordSet1.
     */
    private String input_lang;

    /**
     * Loads the bundled dictionary first; if it has 20000 entries or fewer, the plugin dictionary
     * for the device language replaces it, and the bundled one is closed first so it is not left
     * open.
     */
    public Suggest(Context context, int[] dictionaryResId) {
        mMainDict = new BinaryDictionary(context, dictionaryResId, 1);
        if (!hasMainDictionary()) {
            Locale locale = context.getResources().getConfiguration().locale;
            BinaryDictionary plug = PluginManager.getDictionary(context, locale.getLanguage());
            if (plug != null) {
                mMainDict.close();
                mMainDict = plug;
            }
        }
        // Fills the pool last, after the dictionary choice is made.
        initPool();
    }

    /**
     * Pre-creates five builders with an initial capacity of 32 characters each, so the first
     * queries need not allocate.
     */
    private void initPool() {
        for (int i = 0; i < mPrefMaxSuggestions; i++) {
            StringBuilder sb = new StringBuilder(getApproxMaxWordLength());
            mStringPool.add(sb);
        }
    }

    public void setAutoTextEnabled(boolean enabled) {
        mAutoTextEnabled = enabled;
    }

    public void setCorrectionMode(int mode) {
        mCorrectionMode = mode;
    }

    /**
     * Treats a dictionary of 20000 entries or fewer as absent; the constructor uses this test to
     * decide whether to load a plugin.
     */
    public boolean hasMainDictionary() {
        return mMainDict.getSize() > 20000;
    }

    /**
     * Only an initial capacity for pooled builders; longer words still fit because StringBuilder
     * grows as needed.
     */
    public int getApproxMaxWordLength() {
        return 32;
    }

    public void setUserDictionary(Dictionary userDictionary) {
        mUserDictionary = userDictionary;
    }

    public void setAutoDictionary(Dictionary autoDictionary) {
        mAutoDictionary = autoDictionary;
    }

    public void setUserBigramDictionary(Dictionary userBigramDictionary) {
        mUserBigramDictionary = userBigramDictionary;
    }

    /**
     * Decides whether a candidate is close enough to the typed word to count as a correction,
     * comparing position by position up to the shorter length and ignoring case.
     */
    private boolean haveSufficientCommonality(String original,
                                              CharSequence suggestion) {
        final int originalLength = original.length();
        final int suggestionLength = suggestion.length();
        final int minLength = Math.min(originalLength, suggestionLength);
        // Words this short always pass, e.g. "ab" against anything.
        if (minLength <= 2)
            return true;
        int matching = 0;
        int lessMatching = 0; // Count matches if we skip one character
        for (int i = 0; i < minLength; i++) {
            char origChar = ExpandableDictionary.toLowerCase(original.charAt(i));
            if (origChar == ExpandableDictionary.toLowerCase(suggestion.charAt(i))) {
                matching++;
                lessMatching++;
            } else if (i + 1 < suggestionLength
                    && origChar == ExpandableDictionary.toLowerCase(suggestion
                    .charAt(i + 1))) {
                lessMatching++;
            }
        }
        // Whichever count is higher is used. For "hello" against "hallo", four positions match and
        // the length is 5, so 4 > 5 / 2 = 2 and the candidate passes.
        matching = Math.max(matching, lessMatching);
        // Lengths 3 and 4 need two matching characters; longer words need more than half of the
        // shorter length.
        if (minLength <= 4) {
            return matching >= 2;
        } else {
            return matching > minLength / 2;
        }
    }

    /**
     * Passes validWord as false, so inserts through this overload never touch typedWordValid.
     */
    private void AddtoSuggestion(ArrayList<CharSequence> sugg_list, int index,
                                 CharSequence word) {
        AddtoSuggestion(sugg_list, index, word, false);
    }

    /**
     * Inserts word at index, clamped to the list end, unless an equal string is already present.
     * In that case the list is left unchanged and false is returned. When validWord is set, this
     * also notes whether the typed word itself turned up.
     */
    private boolean AddtoSuggestion(ArrayList<CharSequence> sugg_list, int index,
                                 CharSequence word, boolean validWord) {
        int count;
        // Only flips typedWordValid to true; getSuggestions resets it to false, and
        // addPredictionToSuggestion sets it directly.
        if (validWord && !typedWordValid) {
            typedWordValid = word.toString().equals(mOriginalWord);
        }
        // ArrayList.add throws for an index past the end, so an index beyond the size becomes an
        // append.
        if (sugg_list.size() < index) {
            index = sugg_list.size();
        }
        // Compares by toString, so a builder and a String with the same characters count as equal;
        // the scan is linear in the list size.
        for (count = 0; count < sugg_list.size(); count++) {
            final String histword = sugg_list.get(count).toString();
            if (histword.equals(word.toString())) {
                return false;
            }
        }
        // Entries at index and after move one place back.
        sugg_list.add(index, word);
        return true;
    }

    /**
     * Splits the given string into two valid words, stored in Compound.
     *
     * @param str the word to split
     * @return true if the word could be split into two valid words
     */
    boolean wordBreak(final String str) {
        final int size = str.length();
        if (size == 0)
            return false;

        // Starting at 1 and stopping before size keeps both halves non-empty; a six-letter word
        // allows at most five splits, shortest prefix first.
        int pos = 1;
        // A new array each call, so halves left by an earlier call are gone even when this call
        // fails.
        Compound = new String[2];
        while (pos < size) {
            CharSequence cs = str.substring(0, pos).toLowerCase();
            // The first split where both lowercased halves are valid words wins; later split
            // points are not tried.
            if (isValidWord(cs)) {
                Compound[0] = cs.toString();
                cs = str.substring(pos, size).toLowerCase();
                if (isValidWord(cs)) {
                    Compound[1] = cs.toString();
                    return true;
                }
            }
            pos++;
        }
        return false;
    }

    /**
     * Splits mLastword on runs of whitespace and adds each piece to history; mTypedWord ends up
     * holding only the last piece.
     */
    public boolean prepareHistory(WordComposer wordComposer) {
        final String[] splitword = wordComposer.mLastword.split("\\s+");
        // Each piece also starts a keyword thread through addToHistory; an empty mLastword splits
        // into a single empty piece, which is still added.
        for (String piece : splitword) {
            addToHistory(piece);
            wordComposer.mTypedWord.setLength(0);
            wordComposer.mTypedWord.append(piece);
        }
        // Returns false and empties the visible suggestions only when no history exists at all.
        if (mTypingHistory.size() == 0) {
            mSuggestions.clear();
        }
        return mTypingHistory.size() > 0;
    }

    /**
     * Runs the same lookups as the typing path but with fromTyping false, so the prediction
     * callbacks record their results; the current suggestions are cleared before the queries run.
     */
    public List<CharSequence> getPredictions(WordComposer wordComposer) {
        fromTyping = false;
        clearSuggestions();
        mOriginalWord = wordComposer.getTypedWord();
        // With no typed word, predictions are emptied and the empty list is returned.
        if (mOriginalWord == null) {
            clearPredictions();
            return mPredictions;
        }

        mHaveCorrection = false;
        mIsFirstCharCapitalized = wordComposer.isFirstCharCapitalized();
        mIsAllUpperCase = wordComposer.isAllUpperCase();
        // Otherwise mPredictions is not cleared here, so entries gathered earlier stay and new
        // ones are added after them.
        mOriginalWord = mOriginalWord.toString();
        mLowerOriginalWord = mOriginalWord.toString().toLowerCase();

        // An empty composer triggers no dictionary query.
        if (wordComposer.size() >= 1) {
            if (mUserDictionary != null || mContactsDictionary != null) {
                if (mUserDictionary != null)
                    mUserDictionary.getUserWords(wordComposer, this,
                            mNextLettersFrequencies);

                if (mContactsDictionary != null)
                    mContactsDictionary.getWords(wordComposer, this,
                            mNextLettersFrequencies);
                // In modes 2 and 3 a correction is available once user or contact words arrived
                // and the typed word is itself valid.
                if (mSuggestions.size() > 0 && isValidWord(mOriginalWord)
                        && (mCorrectionMode == 2 || mCorrectionMode == 3)) {
                    mHaveCorrection = true;
                }
            }
            // The main dictionary is always queried once at least one character is typed, after
            // the user and contact dictionaries.
            mMainDict.getWords(wordComposer, this, mNextLettersFrequencies);
            if (mCorrectionMode == 2 || mCorrectionMode == 3) {
                if (mSuggestions.size() > 0) {
                    mHaveCorrection = true;
                }
            }
        }
        // removeDupes works on mSuggestions only; duplicates in mPredictions are kept out by
        // AddtoSuggestion inside addWordPrediction.
        removeDupes();
        return mPredictions;
    }

    /**
     * Builds the suggestion list for the word being typed: bigram follow-ups for the first
     * character in modes 1 and 3, otherwise dictionary completions with the typed word at the
     * front, followed by commonality and autotext adjustments and a final duplicate pass.
     */
    public List<CharSequence> getSuggestions(View view,
                                             WordComposer wordComposer, boolean includeTypedWordIfValid,
                                             CharSequence prevWordForBigram) {

        LatinImeLogger.onStartSuggestion(prevWordForBigram);

        typedWordValid = false;
        fromTyping = true;
        mHaveCorrection = false;
        mIsFirstCharCapitalized = wordComposer.isFirstCharCapitalized();
        mIsAllUpperCase = wordComposer.isAllUpperCase();
        // Hands the builders of the previous list back to the pool before clearing it, so addWord
        // can reuse them.
        collectGarbage(mSuggestions, mPrefMaxSuggestions);
        Arrays.fill(mPriorities, 0);
        Arrays.fill(mNextLettersFrequencies, 0);
        mOriginalWord = wordComposer.getTypedWord();
        if (mOriginalWord != null) {
            mOriginalWord = mOriginalWord.toString();
            mLowerOriginalWord = mOriginalWord.toString().toLowerCase();
        } else {
            // With no typed word the lowercase form is empty, so compareCaseInsensitive can only
            // match a zero-length candidate.
            mLowerOriginalWord = "";
        }
        // A single typed character in modes 1 or 3 takes the bigram path; longer input, or modes 0
        // and 2, takes the unigram path.
        if (wordComposer.size() == 1
                && (mCorrectionMode == 3 || mCorrectionMode == 1)) {
            // At first character typed, search only the bigrams
            Arrays.fill(mBigramPriorities, 0);
            // Bigram results are collected separately, up to 60, and filtered below.
            collectGarbage(mBigramSuggestions, 60);
            if (!TextUtils.isEmpty(prevWordForBigram)) {
                CharSequence lowerPrevWord = prevWordForBigram.toString()
                        .toLowerCase();
                // The lowercased previous word is used only if the main dictionary knows it;
                // otherwise the original casing is kept.
                if (mMainDict.isValidWord(lowerPrevWord)) {
                    prevWordForBigram = lowerPrevWord;
                }

                if (mUserBigramDictionary != null) {
                    mUserBigramDictionary.getBigrams(wordComposer,
                            prevWordForBigram, this, mNextLettersFrequencies);
                }
                if (mContactsDictionary != null) {
                    mContactsDictionary.getBigrams(wordComposer,
                            prevWordForBigram, this, mNextLettersFrequencies);
                }
                if (mMainDict != null) {
                    mMainDict.getBigrams(wordComposer, prevWordForBigram, this,
                            mNextLettersFrequencies);
                }

                // Keeps only bigram candidates whose first character equals the typed one in
                // either case; with one character typed, charAt(0) always exists.
                final char currentChar = wordComposer.getTypedWord().charAt(0);
                final char currentCharUpper = Character
                        .toUpperCase(currentChar);
                int count = 0;
                final int bigramSuggestionSize = mBigramSuggestions.size();
                for (int i = 0; i < bigramSuggestionSize; i++) {
                    if (mBigramSuggestions.get(i).charAt(0) != currentChar
                            // Any badly rejected bigrams
                            // need an uppercase check
                            && mBigramSuggestions.get(i).charAt(0) != currentCharUpper) {
                        continue;
                    }
                    int poolSize = mStringPool.size();
                    // Copies are placed in pooled builders so that later removals return them to
                    // the pool.
                    StringBuilder sb = poolSize > 0 ? (StringBuilder) mStringPool
                            .remove(poolSize - 1) : new StringBuilder(
                            getApproxMaxWordLength());
                    sb.setLength(0);
                    sb.append(mBigramSuggestions.get(i));
                    // Inserting at count keeps the bigram order and puts these entries ahead of
                    // anything already listed.
                    mSuggestions.add(count, sb);
                    count++;
                    // The break comes after count reaches 6, so at most six bigram candidates are
                    // copied.
                    if (count > mPrefMaxSuggestions)
                        break;
                }
            }
        } else if (wordComposer.size() >= 1) {
            // After the first character, search the unigrams
            if (mUserDictionary != null || mContactsDictionary != null) {
                if (mUserDictionary != null)
                    mUserDictionary.getUserWords(wordComposer, this,
                            mNextLettersFrequencies);

                if (mContactsDictionary != null)
                    mContactsDictionary.getWords(wordComposer, this,
                            mNextLettersFrequencies);

                if (mSuggestions.size() > 0 && isValidWord(mOriginalWord)
                        && (mCorrectionMode == 2 || mCorrectionMode == 3)) {
                    mHaveCorrection = true;
                }
            }

            // In this branch the main dictionary is always queried, after the user and contact
            // dictionaries.
            mMainDict.getWords(wordComposer, this, mNextLettersFrequencies);
            if (mCorrectionMode == 2 || mCorrectionMode == 3) {
                if (mSuggestions.size() > 0) {
                    mHaveCorrection = true;
                }
            }

            if (mOriginalWord != null) {
                // The typed word always takes index 0; if a dictionary returned the same text,
                // removeDupes later drops the later copy.
                mSuggestions.add(0, mOriginalWord);
                // Only a typed word that is not valid is tried as two joined words.
                if (!isValidWord(mOriginalWord)) if (wordBreak(mOriginalWord.toString())) {

                    if (wordComposer.size() > 1) {
                        // Offer the typed word split into two valid words
                        if (prevWordForBigram != null && prevWordForBigram.toString().toLowerCase().equals(Compound[0])) {
                            wrd_brk =  Compound[1];
                        } else {
                            wrd_brk =  Compound[0];
                            wrd_brk = wrd_brk.concat(" "+Compound[1]);
                        }

                       // Goes right after the typed word and is skipped if the same text is
                       // already listed.
                       AddtoSuggestion(mSuggestions, 1, wrd_brk);
                    }
                }
            }
        }

        // Checks the first candidate after the typed word, and only once more than one character
        // is typed; a weak match clears the correction flag set earlier.
        if (wordComposer.size() > 1) {
            if (mSuggestions.size() > 1) {
                if (mCorrectionMode == 2 || mCorrectionMode == 3) {
                    if (!haveSufficientCommonality(mLowerOriginalWord,
                            mSuggestions.get(1))) {
                        mHaveCorrection = false;
                    }
                }
            }
        }
        if (mAutoTextEnabled) {
            int i = 0;
            // Up to six leading entries are checked, or only the first one in mode 1.
            int max = 6;
            if (mCorrectionMode == 1)
                max = 1;
            while (i < mSuggestions.size() && i < max) {
                String suggestedWord = mSuggestions.get(i).toString()
                        .toLowerCase();
                // Android's AutoText returns a replacement for the lowercased entry, or null when
                // there is none.
                final CharSequence autoText = AutoText.get(suggestedWord, 0,
                        suggestedWord.length(), view);

                // Accepts a replacement that differs from the entry itself and is not already the
                // next entry; in mode 1, or at the end of the list, the next-entry check is
                // skipped.
                if ((autoText != null)
                        && (!TextUtils.equals(autoText, mSuggestions.get(i)))
                        && (i + 1 >= mSuggestions.size()
                        || mCorrectionMode == 1 || !TextUtils.equals(
                        autoText, mSuggestions.get(i + 1)))) {
                    mHaveCorrection = true;
                    // Inject the autotext as the next word in the list
                    AddtoSuggestion(mSuggestions, ++i, autoText);
                }
                i++;
            }
        }
        removeDupes();
        return mSuggestions;
    }

    /**
     * Returns the live array that the dictionaries filled, not a copy; the next getSuggestions
     * call zeroes it.
     */
    public int[] getNextLettersFrequencies() {
        return mNextLettersFrequencies;
    }

    /**
     * Keeps the first occurrence of each text and removes later ones, comparing each entry with
     * all earlier ones.
     */
    private void removeDupes() {
        final ArrayList<CharSequence> suggestions = mSuggestions;
        if (suggestions.size() < 2)
            return;

        int i = 1;
        // Don't cache suggestions.size(), since we may be removing items
        while (i < suggestions.size()) {
            final CharSequence cur = suggestions.get(i);
            // Compare each currently suggested word with all the previous
            // candidates
            for (int j = 0; j < i; j++) {
                final CharSequence previous = suggestions.get(j);
                if (TextUtils.equals(cur, previous)) {
                    removeFromSuggestions(i);
                    // Stepping back here, with the i++ below, re-examines the same index, which
                    // now holds the entry after the removed one.
                    i--;
                    break;
                }
            }
            i++;
        }
    }

    /**
     * Only pooled builders go back to the pool; Strings such as the typed word or autotext are
     * simply dropped.
     */
    private void removeFromSuggestions(int index) {
        CharSequence garbage = mSuggestions.remove(index);
        if (garbage != null && garbage instanceof StringBuilder) {
            mStringPool.add(garbage);
        }
    }

    /**
     * Reports the correction flag left by the last getSuggestions or getPredictions call.
     */
    public boolean hasMinimalCorrection() {
        return mHaveCorrection;
    }

    /**
     * True only when the candidate has the same length as the typed word, starts with an uppercase
     * letter and matches it once lowercased: typed "paris" matches "Paris", but not "paris".
     */
    private boolean compareCaseInsensitive(final String mLowerOriginalWord,
                                           final char[] word, final int offset, final int length) {
        final int originalLength = mLowerOriginalWord.length();
        boolean match = true;
        if (originalLength == length && Character.isUpperCase(word[offset])) {
            for (int i = 0; i < originalLength; i++) {
                if (mLowerOriginalWord.charAt(i) != Character.toLowerCase(word[offset
                        + i])) {
                    match = false;
                    break;
                }
            }
        } else {
            match = false;
        }
        return match;
    }

    /**
     * Dictionary callback that places one candidate in frequency order: bigram results go into
     * mBigramSuggestions with a cap of 60, everything else into mSuggestions with a cap of five.
     */
    @Override
    public boolean addWord(final char[] word, final int offset,
                           final int length, int freq, final int dicTypeId,
                           Dictionary.DataType dataType) {
        ArrayList<CharSequence> suggestions;
        int[] priorities;
        int prefMaxSuggestions;
        if (dataType == Dictionary.DataType.BIGRAM) {
            suggestions = mBigramSuggestions;
            priorities = mBigramPriorities;
            prefMaxSuggestions = 60;
        } else {
            // A unigram callback that finds mSuggestions holding exactly six entries clears the
            // list before inserting.
            if (mSuggestions.size() == 6) {
                mSuggestions.clear();
            }
            suggestions = mSuggestions;
            priorities = mPriorities;
            prefMaxSuggestions = mPrefMaxSuggestions;
        }

        int preferredSuggestion = preSuggestionCount;
        // Placement starts after the entries that must stay first: the user dictionary count when
        // ExpandableDictionary.isWordEmpty is false, otherwise the prepareSuggestions count.
        if (!ExpandableDictionary.isWordEmpty) {
            preferredSuggestion = mMoxDictSuggestionCount;
        } else {
            preferredSuggestion = preSuggestionCount;
        }

        int pos;
        // A capitalized form of the typed word goes straight to the front, or right after the user
        // dictionary entries.
        if (compareCaseInsensitive(mLowerOriginalWord, word, offset, length)) {
            if (!ExpandableDictionary.isWordEmpty) {
                pos = mMoxDictSuggestionCount;
            } else {
                pos = 0;
            }
        } else {

            if (dataType == Dictionary.DataType.UNIGRAM) {
                // Check if the word was found in the bigram list
                final int index = searchBigramSuggestion(word, offset, length);
                if (index >= 0) {
                    // The multiplier runs from 1.2 to 1.5 as the bigram priority goes from 0 to
                    // 127: frequency 100 with priority 127 becomes 150, and with priority 0 it
                    // becomes 120.
                    freq = (int) Math.round((double) freq
                            * (1.2d + (mBigramPriorities[index] / 127.0) * 0.30000000000000004d));
                }
            }

            pos = preferredSuggestion;
            // Walks down while existing priorities are at least freq; on equal frequency the
            // shorter word goes first. With priorities 200, 100, 50 and freq 100, a 4-letter word
            // lands ahead of a 6-letter one at index 1.
            while (pos < prefMaxSuggestions && pos < suggestions.size()) {
                if (priorities[pos] < freq
                        || (priorities[pos] == freq && length < suggestions
                        .get(pos).length())) {
                    break;
                }
                pos++;
            }
        }

        // A candidate that ranks below every kept slot is dropped, but true is still returned so
        // the dictionary keeps reporting words.
        if (pos >= prefMaxSuggestions) {
            return true;
        }

        int poolSize = mStringPool.size();
        StringBuilder sb = poolSize > 0 ? (StringBuilder) mStringPool
                .remove(poolSize - 1) : new StringBuilder(
                getApproxMaxWordLength());
        sb.setLength(0);
        // The candidate's case follows the typed word: all caps, first letter capitalized, or as
        // stored.
        if (mIsAllUpperCase) {
            sb.append(new String(word, offset, length).toUpperCase());
        } else if (mIsFirstCharCapitalized) {
            sb.append(Character.toUpperCase(word[offset]));
            if (length > 1) {
                sb.append(word, offset + 1, length - 1);
            }
        } else {
            sb.append(word, offset, length);
        }
        // Shifts lower priorities down one slot to make room, which drops the last one. This must
        // stay in step with the insertion into the suggestion list, or the priorities and the
        // words stop lining up, so a word already listed shifts nothing.
        if (AddtoSuggestion(suggestions, pos, sb, true)) {
            // At pos = prefMaxSuggestions - 1 the copy length is 0, and only the last priority
            // slot is overwritten.
            System.arraycopy(priorities, pos, priorities, pos + 1,
                    prefMaxSuggestions - pos - 1);
            priorities[pos] = freq;
        }
        // An insert can push the list one past its cap; the last entry is removed and, if it is a
        // builder, pooled.
        if (suggestions.size() > prefMaxSuggestions) {
            CharSequence garbage = suggestions.remove(prefMaxSuggestions);
            if (garbage instanceof StringBuilder) {
                mStringPool.add(garbage);
            }
        }
        return true;
    }

    /**
     * Records a user dictionary prediction only when the "user_dict_enable" preference is on,
     * which is read on every call, and only outside the typing path.
     */
    @Override
    public boolean addMOXUserPrediction(String word, int count) {
        SharedPreferences mSharedPreference = PreferenceManager
                .getDefaultSharedPreferences(IndicaApplication.sContext);
        Boolean user_dict_enable = mSharedPreference.getBoolean("user_dict_enable", false);

        if (user_dict_enable) {
            if (!fromTyping) {

                db.getAllSuggestionAndPrediction();
                db.getAllPrediction();
                db.getAllSuggestion();

                // Appended directly, without the duplicate check that addWordPrediction applies.
                mPredictions.add(word);
                mMoxDicPredictionCount = count;
            }
        }
        return true;
    }

    /**
     * Appends a user dictionary word to the end of mSuggestions when the preference is on,
     * bypassing priorities and the duplicate check; the stored count then decides where addWord
     * starts placing dictionary words.
     */
    @Override
    public boolean addMOXUserSuggestion(String word, int count) {

        SharedPreferences mSharedPreference = PreferenceManager
                .getDefaultSharedPreferences(IndicaApplication.sContext);
        Boolean user_dict_enable = mSharedPreference.getBoolean("user_dict_enable", false);
        if (user_dict_enable) {
            mMoxDictSuggestionCount = count;
            mSuggestions.add(word);
        }

        return true;

    }

    /**
     * Prediction callback that runs only while fromTyping is false, appending each new candidate
     * to mPredictions.
     */
    @Override
    public boolean addWordPrediction(final char[] word, final int offset,
                                     final int length, int freq, final int dicTypeId,
                                     Dictionary.DataType dataType) {

        if (!fromTyping) {
            final ArrayList<CharSequence> suggestions = mPredictions;

            final int[] priorities = mPredPriorities;
            int prefMaxSuggestions = mPrefMaxSuggestions;
            int preferredSuggestion = 0;
            // The start position is worked out from the user prediction count, but the candidate
            // is always appended at the current end of the list.
            if (!ExpandableDictionary.isPredEmpty) {
                preferredSuggestion = mMoxDicPredictionCount;
            } else {
                preferredSuggestion = 0;
            }

            boolean found = compareCaseInsensitive(mLowerOriginalWord, word,
                    offset, length);
            if (found && !ExpandableDictionary.isPredEmpty) {
                preferredSuggestion = mMoxDicPredictionCount;
            }

            // Predictions are appended at the end of the list
            int pos = suggestions.size();
            int poolSize = mStringPool.size();
            StringBuilder sb = poolSize > 0 ? (StringBuilder) mStringPool
                    .remove(poolSize - 1) : new StringBuilder(
                    getApproxMaxWordLength());
            sb.setLength(0);
            // All caps is applied here, but first-letter capitalization is not, unlike in addWord.
            if (mIsAllUpperCase) {
                sb.append(new String(word, offset, length).toUpperCase());
            } else {
                sb.append(word, offset, length);
            }
            // Text already present is not added a second time.
            AddtoSuggestion(suggestions, pos, sb);
            // Because candidates are appended, a sixth one is removed right after it is added, so
            // the first five received are the ones kept.
            if (suggestions.size() > prefMaxSuggestions) {
                CharSequence garbage = suggestions.remove(prefMaxSuggestions);
                if (garbage instanceof StringBuilder) {
                    mStringPool.add(garbage);
                }
            }
        }
        return true;

    }

    /**
     * Records a typed word: trims history to three words, starts keyword matching for it, rebuilds
     * the three-word key and stores or bumps that key when the user dictionary is enabled.
     */
    public void addToHistory(CharSequence word) {
        mTypingHistory.add(word);

        // Dropping index 0 removes the oldest word.
        if (mTypingHistory.size() > 3) {

            mTypingHistory.remove(0);

        }

        // Check in the background whether the typed word is a keyword

        if (!moxPrefs.isHotKeyword(IndicaApplication.sContext)) {
            // Both threads copy the newest history word when they are constructed here, so later
            // history changes do not affect them; the thread chosen depends on whether the hot
            // keyword preference is set.
            new MatchKeywordThread().start();
        } else {
            new MatchKeywordThreadInsert().start();
        }

        mTypingHistoryClone = (ArrayList) mTypingHistory.clone();
        boolean isWordSet1Exist = false;
        SharedPreferences mSharedPreference = PreferenceManager
                .getDefaultSharedPreferences(IndicaApplication.sContext);
        Boolean user_dict_enable = mSharedPreference.getBoolean("user_dict_enable", false);
        input_lang = mSharedPreference.getString("input_language", "");
        // With fewer than three words the key keeps its previous value. History "a", "b", "c"
        // gives "a" + DELTA + "b" + DELTA + "c".
        if (mTypingHistory.size() >= 3) {
            wordSet1 = mTypingHistory.get(0).toString().replace(" ", "")
                    + MoxConstants.DELTA
                    + mTypingHistory.get(1).toString().replace(" ", "")
                    + MoxConstants.DELTA
                    + mTypingHistory.get(2).toString().replace(" ", "");
        }

        if (user_dict_enable) {
            // A new three-word key is inserted with frequency 1, and an existing key has its
            // frequency raised. Both happen on background threads that keep wordSet1 as it is
            // now.
            isWordSet1Exist = db.getSuggection(wordSet1);
            // The existence check runs on the calling thread; an empty key is never inserted.
            if (!isWordSet1Exist && wordSet1.length() > 0) {
                new AddWordToDictionaryWordSet1().start();
            } else if (isWordSet1Exist) {

                new updateFreq1().start();
            }
        }
    }

    /**
     * Inserts the current three-word key as a new prediction entry with frequency 1, the current
     * language and a millisecond timestamp.
     */
    public class AddWordToDictionaryWordSet1 extends Thread {
        /**
         * Copied when the thread is constructed, so a later addToHistory call cannot change the
         * key this thread writes.
         */
        private String wordSet1 = Suggest.this.wordSet1;

        @Override
        public void run() {

            if (wordSet1.contains("'")) {
                wordSet1 = wordSet1.replace("'", "\'");
            }
            String time = Long.toString(System.currentTimeMillis());
            // Each thread opens its own helper rather than using the shared db field.
            new MOXUserDictionary.MOXUserDictionaryDBHelper(IndicaApplication.sContext).insertWord(wordSet1, 1, input_lang, "0",
                    MoxConstants.USER_DICTIONARTY_PREDICTION,
                    time, MoxConstants.USER_DICT_PREDICTION);
        }
    }

    /**
     * Raises the stored frequency of the three-word key captured when the thread is constructed.
     */
    public class updateFreq1 extends Thread {
        private final String wordSet1 = Suggest.this.wordSet1;

        @Override
        public void run() {
            new MOXUserDictionary.MOXUserDictionaryDBHelper(IndicaApplication.sContext).increaseFrequency(wordSet1);
        }

    }

    /**
     * Narrows predictions to those that continue prevword: an entry that starts with prevword plus
     * a space, ignoring case, is replaced by the text after that prefix, and all other entries are
     * removed.
     */
    public void preparePredictions(CharSequence prevword) {
        if (prevword != null && prevword.length() != 0) {
            CharSequence sequence = prevword.toString() + " ";
            int ws = sequence.length();
            int l = mPredictions.size();
            // Walking from the end means the remove and the reinsert at i - 1 never shift entries
            // that are still to be visited.
            for (int i = l; i > 0; i--) {
                CharSequence prediction = mPredictions.get(i - 1);
                mPredictions.remove(i - 1);
                int matchcount = 0;
                int ps = prediction.length();
                // An entry must be longer than the prefix, so "good " alone is dropped; "good
                // morning all" with prevword "good" becomes "morning all".
                if (ps > ws) {
                    for (int k = 0; k < ws; k++) {
                        if (Character.toLowerCase(sequence.charAt(k)) == Character
                                .toLowerCase(prediction.charAt(k))) {
                            matchcount++;
                        }
                    }
                }

                if (matchcount == ws) {
                    CharSequence nextprediction = prediction.subSequence(ws, ps);
                    mPredictions.add(i - 1, nextprediction);
                }
            }
            // The HashSet removes duplicates, but the list order afterwards follows the set, not
            // the earlier order.
            Set hashSet = new HashSet();
            hashSet.addAll(mPredictions);
            mPredictions.clear();
            mPredictions.addAll(hashSet);
            mpredictionCount = mPredictions.size();
            // An empty prefix matches every remaining prediction, so the first word of each
            // becomes a suggestion.
            prepareSuggestions("");
        }
    }

    /**
     * Keeps only predictions that start with prevword plus a space, comparing case-sensitively,
     * and unlike preparePredictions keeps each match whole.
     */
    public void clearPredictions(CharSequence prevword) {
        if (prevword != null && prevword.length() != 0) {
            CharSequence sequence = prevword + " ";
            int ws = sequence.length();
            int l = mPredictions.size();
            for (int i = l; i > 0; i--) {
                CharSequence prediction = mPredictions.get(i - 1);
                mPredictions.remove(i - 1);
                int matchcount = 0;
                if (prediction.length() > ws) {
                    for (int k = 0; k < ws; k++) {
                        if (sequence.charAt(k) == prediction.charAt(k)) {
                            matchcount++;
                        }
                    }
                }

                if (matchcount == ws) {
                    mPredictions.add(i - 1, prediction);
                }
            }
            Set hashSet = new HashSet();
            hashSet.addAll(mPredictions);
            mPredictions.clear();
            mPredictions.addAll(hashSet);
            mpredictionCount = mPredictions.size();
        }
    }

    /**
     * Static, so every instance shares this count; it holds the prediction list size after the
     * last filter and is zeroed by clearPredictions().
     */
    public static int mpredictionCount = 0;

    /**
     * Resetting preSuggestionCount lets addWord place words from index 0 again.
     */
    public void clearSuggestions() {
        mSuggestions.clear();
        preSuggestionCount = 0;
    }

    public void clearPredictions() {
        mpredictionCount = 0;
        mPredictions.clear();
    }

    public void clearAll() {
        clearSuggestions();
        clearPredictions();
    }

    public void clearTypingHistory() {
        mTypingHistory.clear();
    }

    public void clearTypingHistoryAndWordSet() {
        mTypingHistory.clear();
        wordSet1 = "";
    }

    /**
     * mLatinIme must be assigned before this is called, since the suggestion strip is cleared
     * through it.
     */
    public void resetAll() {
        clearSuggestions();
        clearPredictions();
        mTypingHistory.clear();
        mLatinIme.setSuggestions(null, false, false, false);
    }

    /**
     * Rebuilds the suggestions from the first words of predictions that start with prevword
     * (case-sensitive) and pushes them to the keyboard if any matched.
     */
    public void prepareSuggestions(CharSequence prevword) {
        clearSuggestions();
        int l = mPredictions.size();
        int ws = prevword.length();
        // Matches are taken from the last prediction to the first and each is inserted at index 0,
        // so the final order follows mPredictions.
        for (int i = l; i > 0; i--) {
            CharSequence prediction = mPredictions.get(i - 1);
            int matchcount = 0;
            int ps = prediction.length();
            if (ps > ws) {
                for (int k = 0; k < ws; k++) {
                    if (prevword.charAt(k) == prediction.charAt(k)) {
                        matchcount++;
                    }
                }
            }
            if (matchcount == ws) {
                addPredictionToSuggestion(preSuggestionCount, prediction);
            }
        }

        // Recording the count makes addWord place dictionary words after these entries.
        preSuggestionCount = mSuggestions.size();
        if (preSuggestionCount > 0) {
            mLatinIme.setSuggestions(mSuggestions, false, false, false);
        }
    }

    /**
     * Offers only the text before the first space, so "morning all" becomes "morning"; the whole
     * text is used when there is no space.
     */
    public void addPredictionToSuggestion(int preSuggestionCount,
                                          CharSequence nextprediction) {
        int j = 0;
        // Only the first word of the prediction is suggested
        for (j = 0; j < nextprediction.length(); j++) {
            if (nextprediction.charAt(j) == ' ')
                break;
        }
        CharSequence sequence = nextprediction.subSequence(0, j);
        AddtoSuggestion(mSuggestions, preSuggestionCount, sequence);
        // Marks the typed word as valid every time, whether or not the insert took place.
        typedWordValid = true;
    }

    /**
     * Search for an existing bigram suggestion, return the index if found,
     * otherwise return -1.
     */

    private int searchBigramSuggestion(char[] word, int offset, int length) {
        final int bigramSuggestSize = mBigramSuggestions.size();
        for (int i = 0; i < bigramSuggestSize; i++) {
            if (mBigramSuggestions.get(i).length() == length) {
                boolean chk = true;
                for (int j = 0; j < length; j++) {
                    if (mBigramSuggestions.get(i).charAt(j) != word[offset + j]) {
                        chk = false;
                        break;
                    }
                }
                if (chk)
                    return i;
            }
        }
        return -1;
    }

    /**
     * Check if the given string is a word in any of the dictionaries.
     */
    public boolean isValidWord(CharSequence word) {
        if (word == null || word.length() == 0) {
            return false;
        }

        return mMainDict.isValidWord(word)
                || (mUserDictionary != null && mUserDictionary
                .isValidWord(word))
                || (mAutoDictionary != null && mAutoDictionary
                .isValidWord(word))
                || (mContactsDictionary != null && mContactsDictionary
                .isValidWord(word));
    }

    /**
     * Adds builders from the tail of the list to the pool until the pool reaches
     * prefMaxSuggestions, skipping other entries, then empties the list.
     */
    private void collectGarbage(ArrayList<CharSequence> suggestions,
                                int prefMaxSuggestions) {
        int poolSize = mStringPool.size();
        int garbageSize = suggestions.size();
        // Non-builder entries are skipped without counting toward the pool; the list is cleared
        // even if the pool fills first.
        while (poolSize < prefMaxSuggestions && garbageSize > 0) {
            CharSequence garbage = suggestions.get(garbageSize - 1);
            if (garbage != null && garbage instanceof StringBuilder) {
                mStringPool.add(garbage);
                poolSize++;
            }
            garbageSize--;
        }
        suggestions.clear();
    }

    /**
     * Only the main dictionary is closed here.
     */
    public void close() {
        if (mMainDict != null) {
            mMainDict.close();
        }
    }

    /**
     * Records a user keyword entry for each stored keyword that equals the newest typed word,
     * ignoring case, whose id passes the existence check; any exception ends the run silently.
     */
    public class MatchKeywordThreadInsert extends Thread {
        /**
         * Evaluated on the thread that constructs this object, so it always holds the newest
         * history entry at that moment.
         */
        private final CharSequence mLastTyped = mTypingHistory.get(mTypingHistory.size() - 1);

        @Override
        public void run() {
            try {
                MOXUserDictionary.MOXUserDictionaryDBHelper db = new MOXUserDictionary.MOXUserDictionaryDBHelper(IndicaApplication.sContext);

                List<KeywordsPojo> keywords = db.getAllKeywords();

                for (int i = 0; i < keywords.size(); i++) {
                    KeywordsPojo keywordObject = keywords.get(i);
                    String keywordId = keywordObject.getKeywordId();
                    String lang = keywordObject.getLanguage();
                    String _keyword = keywordObject.getKeyword();
                    String root_keyword = keywordObject.getRootKeyword();
                    String priority = keywordObject.getPriority();
                    String section = keywordObject.getSection();
                    // Each matching keyword is recorded with the current time.
                    String _time = MoxUtils.getDateTimeForUserKeyword();
                    if (mLastTyped
                            .toString().equalsIgnoreCase(_keyword)) {
                        if (db.doesKeyWordIdExist(keywordId)) {

                            db.addUserKeyword(new UserKeywordsPojo(keywordId,
                                    lang, _keyword, root_keyword, priority,
                                    section, _time));
                        }
                    }

                }
                // for debugging
                List<UserKeywordsPojo> userKeywords = db.getAllUserKeywords();
                String log = "";
                for (UserKeywordsPojo userKeyword : userKeywords) {
                    log = "Id: " + userKeyword.getKeyword();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Looks up the newest typed word as a keyword and, while no hot keyword flag is set, records
     * it and sets either the hot keyword flags or the keyword flags.
     */
    public class MatchKeywordThread extends Thread {
        private final CharSequence mLastTyped = mTypingHistory.get(mTypingHistory.size() - 1);

        @Override
        public void run() {
            try {

                MOXUserDictionary.MOXUserDictionaryDBHelper db = new MOXUserDictionary.MOXUserDictionaryDBHelper(IndicaApplication.sContext);

                boolean memberOfGist = false;
                boolean ifHotKeywordExit = false;
                String keyWordId = null;
                // The newest history entry when the thread was made, lowercased.
                String lastTypedWord = mLastTyped.toString().toLowerCase();

                // The lookup uses the lowercased word, so keyword matching ignores case.
                memberOfGist = db.doesKeyWordExist(lastTypedWord);
                if (memberOfGist) {
                    lastTypedWord = mLastTyped.toString().toLowerCase();
                    keyWordId = db.getKeywordIDFromKeywordName(lastTypedWord);

                    // Decides which flag pair is set below.
                    ifHotKeywordExit = db.doesHotIdExistInKeywordId(keyWordId);
                    // Once either hot flag is set, this thread records nothing more, and
                    // addToHistory starts MatchKeywordThreadInsert instead while the preference is
                    // on.
                    if (!moxPrefs.isHotKeyword(IndicaApplication.sContext) && !LatinKeyboardBaseView.isHotKeyword) {
                        String time = MoxUtils.getDateTimeForUserKeyword();

                        KeywordsPojo kPojo = db.getSingleKeywordRecord(keyWordId);

                        db.addUserKeyword(new UserKeywordsPojo(keyWordId, kPojo.getLanguage(), kPojo.getKeyword(), kPojo.getRootKeyword(),
                                kPojo.getPriority(), kPojo.getSection(), time));
                        if (ifHotKeywordExit) {
                            // Sets both the static view flag and the stored preference, so the
                            // change is visible both in memory and after a restart.
                            LatinKeyboardBaseView.isHotKeyword = true;
                            moxPrefs.setHotKeyword(IndicaApplication.sContext, true);
                        } else {
                            LatinKeyboardBaseView.isKeyword = true;
                            moxPrefs.setKeyword(IndicaApplication.sContext, true);
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
    }
}
