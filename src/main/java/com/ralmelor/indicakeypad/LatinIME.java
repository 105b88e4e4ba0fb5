/*
 * The input method service behind the keypad. onCreate wires up the shared KeyboardSwitcher, a
 * Suggest over the main raw dictionary and a UserDictionary, and onCreateInputView stacks a
 * scrollable candidate strip above the keyboard view. Each key goes through onKey. A word
 * character grows the composing WordComposer and refreshes the strip. A separator commits the
 * word, with an optional auto-correction, then hands it to Suggest's history and prediction steps.
 * Special codes open the language, layout and options screens. Preferences read in
 * onStartInputView govern capitals, vibration, the strip and the correction mode for that input
 * session.
 */
package com.ralmelor.indicakeypad;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.IBinder;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmelor.indicakeypad.interfaces.KeyClickListener;
import com.ralmelor.indicakeypad.prefs.PrefsConst;
import com.ralmelor.indicakeypad.ui.DialogActivity;
import com.ralmelor.indicakeypad.ui.LanguageSelectionPopUp;
import com.ralmelor.indicakeypad.ui.LanguageSelectionTriLingual;
import com.ralmelor.indicakeypad.ui.LayoutPopUp;
import com.ralmelor.mox.keypad.wla3.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The keypad. It shows the keyboard of the current language and layout, types what its keys
 * give, fills the candidate strip from Suggest and opens the language, layout and options
 * screens from their keys.
 */
public class LatinIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener,
        KeyClickListener {

    /**
     * Custom key codes. They are far below the platform's own negative codes, such as
     * KEYCODE_SHIFT (-1) and KEYCODE_DELETE (-5), so the branches in onKey cannot confuse them.
     */
    static final int KEYCODE_OPTIONS = -100;
    static final int KEYCODE_LAYOUT = -200;
    static final int NOTIFICATION_ID = 1;
    /**
     * The broadcast that the notification's PendingIntent sends back to this package's
     * NotificationReceiver.
     */
    static final String ACTION_SHOW_KEYPAD = "com.ralmelor.indicakeypad.SHOW_KEYPAD";

    /**
     * The IME window's token.
     */
    public IBinder mToken;

    KeyboardSwitcher mKeyboardSwitcher;
    Suggest mSuggest;
    UserDictionary mUserDictionary;
    /**
     * Null until onCreateInputView runs; onStartInputView uses that null to decide whether the
     * whole view must be built.
     */
    LinearLayout mCandidateStrip;
    /**
     * The popups are kept so onKeyClick and onLayoutSelection can dismiss whichever one is open.
     */
    LanguageSelectionPopUp mLanguagePopup;
    LanguageSelectionTriLingual mTriLingualPopup;
    LayoutPopUp mLayoutPopup;
    /**
     * Non-null only after showKeypadNotification. It keeps the notification from being set up
     * twice and tells onDestroy that there is a receiver to unregister.
     */
    NotificationReceiver mNotificationReceiver;

    private final WordComposer mWord = new WordComposer();
    /**
     * A private copy of what the strip shows. Click listeners read their word from it, and
     * commitTyped takes slot 1 from it as the auto-correction.
     */
    private List<CharSequence> mShownSuggestions = new ArrayList<CharSequence>();
    /**
     * True while the strip holds punctuation marks, so that a tap commits the mark alone instead
     * of finishing a word.
     */
    private boolean mShowingPunctuation;
    /**
     * The last finished word, passed to getSuggestions; it is cleared at the start of each input
     * view.
     */
    private CharSequence mPrevWord;
    private SharedPreferences mPrefs;
    private boolean mAutoCap;
    private boolean mVibrateOn;
    private boolean mShowSuggestions;
    private boolean mAutoComplete;

    @Override
    public void onCreate() {
        super.onCreate();
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        mKeyboardSwitcher = KeyboardSwitcher.getInstance();
        mKeyboardSwitcher.init(this);
        // Suggest reads the main raw dictionary, and the back-reference to this service is set
        // right after it is built.
        mSuggest = new Suggest(this, new int[] {R.raw.main});
        mSuggest.mLatinIme = this;
        // The user dictionary is opened for the language stored at creation time.
        mUserDictionary = new UserDictionary(this, getCurrentLanguage());
        mSuggest.setUserDictionary(mUserDictionary);
    }

    @Override
    public AbstractInputMethodImpl onCreateInputMethodInterface() {
        // attachToken is overridden only to keep the window token in mToken before the platform's
        // own handling.
        return new InputMethodImpl() {
            @Override
            public void attachToken(IBinder token) {
                mToken = token;
                super.attachToken(token);
            }
        };
    }

    @Override
    public void onDestroy() {
        // A receiver is registered only when the notification was shown, and unregistering one
        // that was never registered throws IllegalArgumentException.
        if (mNotificationReceiver != null) {
            unregisterReceiver(mNotificationReceiver);
        }
        mUserDictionary.close();
        mSuggest.close();
        mKeyboardSwitcher.onDestroy();
        super.onDestroy();
    }

    String getCurrentLanguage() {
        return mPrefs.getString("pref_current_language", "hi");
    }

    /**
     * The candidate strip above the keyboard view.
     */
    @Override
    public View onCreateInputView() {
        LinearLayout inputView = new LinearLayout(this);
        inputView.setOrientation(LinearLayout.VERTICAL);
        mCandidateStrip = new LinearLayout(this);
        HorizontalScrollView scroller = new HorizontalScrollView(this);
        scroller.addView(mCandidateStrip);
        inputView.addView(scroller);
        // createInputView also stores the keyboard view in the switcher, which is how getInputView
        // returns it later.
        inputView.addView(mKeyboardSwitcher.createInputView(getCurrentLanguage()));
        return inputView;
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        mAutoCap = mPrefs.getBoolean("auto_cap", true);
        mVibrateOn = mPrefs.getBoolean("vibrate_on", false);
        mShowSuggestions = mPrefs.getBoolean("show_suggestions", true);
        mAutoComplete = mPrefs.getBoolean("auto_complete", false);
        mSuggest.setAutoTextEnabled(mPrefs.getBoolean("quick_fixes", true));
        // Correction mode 2 when auto_complete is on, otherwise 1.
        mSuggest.setCorrectionMode(mAutoComplete ? 2 : 1);
        if (mPrefs.getBoolean("keyboard_notification", false) && mNotificationReceiver == null) {
            showKeypadNotification();
        }
        // The first start builds the view. Later starts only reload the keyboard, so language or
        // layout changes made since then take effect.
        if (mCandidateStrip == null) {
            setInputView(onCreateInputView());
        } else {
            mKeyboardSwitcher.setKeyboard(getCurrentLanguage());
        }
        mCandidateStrip.setVisibility(mShowSuggestions ? View.VISIBLE : View.GONE);
        // Each new input session starts with no composing word and no previous word, with
        // punctuation in the strip.
        mWord.reset();
        mPrevWord = null;
        updateShiftKeyState();
        showPunctuation();
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        mWord.reset();
    }

    // Keys

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (mVibrateOn) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(40);
        }
        LatinKeyboardBaseView inputView = mKeyboardSwitcher.getInputView();
        // Checks run in order: delete, shift, the two language keys, layout, options, then word
        // characters. Any other code, such as a digit, punctuation mark, space or enter, is
        // treated as a separator.
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            handleBackspace();
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            inputView.setShifted(!inputView.isShifted());
        } else if (primaryCode == PrefsConst.KEYPAD_BI_LINGUAL) {
            setTriLingual(false);
            mLanguagePopup = new LanguageSelectionPopUp(this, getCurrentLanguage());
            mLanguagePopup.showAtBottom(inputView, 0);
        } else if (primaryCode == PrefsConst.KEYPAD_TRI_LANGUAGE) {
            setTriLingual(true);
            mTriLingualPopup = new LanguageSelectionTriLingual(this, getCurrentLanguage());
            mTriLingualPopup.showAtBottom(inputView, 0);
        } else if (primaryCode == KEYCODE_LAYOUT) {
            // The current language's index in the localecode array, or -1 when it is not listed.
            int position = Arrays.asList(getResources().getStringArray(R.array.localecode))
                    .indexOf(getCurrentLanguage());
            mLayoutPopup = new LayoutPopUp(this, getCurrentLanguage(), position);
            mLayoutPopup.showAtBottom(inputView, 0);
        } else if (primaryCode == KEYCODE_OPTIONS) {
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service
            // context, not an activity.
            startActivity(new Intent(this, DialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (isWordCharacter(primaryCode)) {
            handleCharacter(primaryCode, keyCodes);
        } else {
            handleSeparator(primaryCode);
        }
    }

    @Override
    public void onText(CharSequence text) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            // The pending word is committed unchanged (no auto-correction) before the text is
            // inserted after it.
            commitTyped(false);
            ic.commitText(text, 1);
            updateShiftKeyState();
        }
    }

    /**
     * Letters plus combining marks (Mn and Mc), so an Indic vowel sign or virama stays part of the
     * word instead of acting as a separator.
     */
    private static boolean isWordCharacter(int code) {
        int type = Character.getType(code);
        return Character.isLetter(code) || type == Character.NON_SPACING_MARK
                || type == Character.COMBINING_SPACING_MARK;
    }

    private void setTriLingual(boolean triLingual) {
        // The tri-lingual flag lives in the separate MOX_Prefs file, not in the default
        // preferences read through mPrefs.
        getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE).edit().putBoolean(PrefsConst.IS_TRI_LINGUAL, triLingual).apply();
    }

    private void handleCharacter(int primaryCode, int[] keyCodes) {
        LatinKeyboardBaseView inputView = mKeyboardSwitcher.getInputView();
        // Shift covers one character: that character is upper-cased and shift is released after it
        // is typed.
        boolean shifted = inputView != null && inputView.isShifted();
        if (shifted) {
            primaryCode = Character.toUpperCase(primaryCode);
        }
        // Capitalisation is recorded only for a word's first character.
        if (mWord.size() == 0) {
            mWord.setFirstCharCapitalized(shifted);
        }
        mWord.add(primaryCode, keyCodes);
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.setComposingText(mWord.mTypedWord, 1);
        }
        if (shifted) {
            inputView.setShifted(false);
        }
        updateSuggestions();
    }

    private void handleBackspace() {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) {
            return;
        }
        // Inside a word, backspace shortens the composing text; with nothing composed it deletes
        // one character before the cursor.
        if (mWord.size() > 0) {
            mWord.deleteLast();
            ic.setComposingText(mWord.mTypedWord, 1);
            updateSuggestions();
        } else {
            ic.deleteSurroundingText(1, 0);
        }
        updateShiftKeyState();
    }

    private void handleSeparator(int primaryCode) {
        // Only space allows auto-correction; a period or other separator commits the typed word as
        // it stands.
        commitTyped(primaryCode == ' ');
        sendKeyChar((char) primaryCode);
        updateShiftKeyState();
    }

    /**
     * Commits the word being typed; on space, with auto_complete on, the best correction takes
     * its place.
     */
    private void commitTyped(boolean autoCorrect) {
        CharSequence typed = mWord.getTypedWord();
        // Null means nothing is being composed, so there is nothing to commit.
        if (typed == null) {
            return;
        }
        CharSequence word = typed.toString();
        // The swap needs all of these: a space, auto_complete on, a minimal correction reported by
        // Suggest, an invalid typed word, and at least two shown entries. For example, typing
        // "teh" with the strip showing ["teh", "the"] and pressing space commits "the", because
        // slot 0 holds the typed word itself.
        if (autoCorrect && mAutoComplete && mSuggest.hasMinimalCorrection() && !mSuggest.typedWordValid
                && mShownSuggestions.size() > 1) {
            word = mShownSuggestions.get(1).toString();
        }
        getCurrentInputConnection().commitText(word, 1);
        onWordFinished(word);
    }

    /**
     * Puts the finished word into the typing history and shows the words that follow it.
     */
    private void onWordFinished(CharSequence word) {
        mPrevWord = word;
        // The composer is emptied and then given only the finished word as mLastword for the
        // history step. It is emptied again at the end so the next word starts fresh.
        mWord.reset();
        showPunctuation();
        mWord.mLastword = word.toString();
        if (mShowSuggestions && mSuggest.prepareHistory(mWord)) {
            mSuggest.getPredictions(mWord);
            mSuggest.preparePredictions(word);
        }
        mWord.reset();
    }

    private void updateShiftKeyState() {
        LatinKeyboardBaseView inputView = mKeyboardSwitcher.getInputView();
        EditorInfo attr = getCurrentInputEditorInfo();
        InputConnection ic = getCurrentInputConnection();
        // Shift follows the editor's caps mode only when auto_cap is on and the editor takes text
        // (not TYPE_NULL). A zero caps mode turns shift off; a non-zero mode, as after a sentence
        // end, turns it on.
        if (inputView != null && mAutoCap && attr != null && ic != null && attr.inputType != InputType.TYPE_NULL) {
            inputView.setShifted(ic.getCursorCapsMode(attr.inputType) != 0);
        }
    }

    // Candidate strip

    private void updateSuggestions() {
        if (!mShowSuggestions) {
            return;
        }
        // Deleting back to an empty word brings the punctuation row back.
        if (mWord.size() == 0) {
            showPunctuation();
            return;
        }
        mSuggest.clearSuggestions();
        List<CharSequence> suggestions = mSuggest.getSuggestions(mKeyboardSwitcher.getInputView(), mWord, false, mPrevWord);
        setSuggestions(suggestions, false, mSuggest.typedWordValid, mSuggest.hasMinimalCorrection());
    }

    private void showPunctuation() {
        // Each character of the stored string becomes its own candidate; ".,?" gives three.
        String punctuation = mPrefs.getString("pref_suggested_punctuation", getString(R.string.suggested_punctuations));
        List<CharSequence> marks = new ArrayList<CharSequence>();
        for (int i = 0; i < punctuation.length(); i++) {
            marks.add(punctuation.substring(i, i + 1));
        }
        setSuggestions(marks, false, false, false);
        mShowingPunctuation = true;
    }

    /**
     * Shows the suggestions in the candidate strip; null clears it.
     */
    public void setSuggestions(List<CharSequence> suggestions, boolean completions,
                               boolean typedWordValid, boolean haveMinimalSuggestion) {
        mShowingPunctuation = false;
        // The list is copied so that later changes to the caller's list cannot shift the indexes
        // the click listeners rely on, and null becomes empty. The copy is kept even before the
        // strip exists, so commitTyped can still use it.
        mShownSuggestions = suggestions == null ? new ArrayList<CharSequence>() : new ArrayList<CharSequence>(suggestions);
        if (mCandidateStrip == null) {
            return;
        }
        mCandidateStrip.removeAllViews();
        for (int i = 0; i < mShownSuggestions.size(); i++) {
            // The slot index is captured, and the word is looked up at click time from the current
            // mShownSuggestions.
            final int index = i;
            TextView candidate = new TextView(this);
            candidate.setText(mShownSuggestions.get(i));
            candidate.setPadding(24, 12, 24, 12);
            candidate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickSuggestionManually(index, mShownSuggestions.get(index));
                }
            });
            mCandidateStrip.addView(candidate);
        }
    }

    /**
     * A tapped punctuation mark is typed. A tapped word takes the typed word's place; the typed
     * word's own slot also adds it to the user dictionary.
     */
    void pickSuggestionManually(int index, CharSequence suggestion) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) {
            return;
        }
        if (mShowingPunctuation) {
            ic.commitText(suggestion, 1);
            updateShiftKeyState();
            return;
        }
        // Slot 0 while a word is being composed is the typed word's own slot. Picking it adds the
        // word to the user dictionary with frequency 128.
        if (index == 0 && mWord.size() > 0) {
            mUserDictionary.addWord(suggestion.toString(), 128);
        }
        String word = suggestion.toString();
        // A picked word is committed with a trailing space, unlike a picked punctuation mark.
        ic.commitText(word + " ", 1);
        onWordFinished(word);
        updateShiftKeyState();
    }

    // Language and layout popups

    @Override
    public void onKeyClick(int position, String code) {
        // The same code is written under all three language keys.
        mPrefs.edit().putString("pref_current_language", code)
                .putString("pref_last_known_language", code)
                .putString("input_language", code).apply();
        // Both language popups are dismissed, whichever one was opened.
        if (mLanguagePopup != null) {
            mLanguagePopup.dismiss();
        }
        if (mTriLingualPopup != null) {
            mTriLingualPopup.dismiss();
        }
        mKeyboardSwitcher.setKeyboard(code);
    }

    @Override
    public void onLayoutSelection(String layoutId, int position, String language) {
        // setKeyboard looks up the stored layout through IndicaLocale, so the layout id must be
        // saved before the keyboard reloads.
        mPrefs.edit().putString("current_keyboard_layout", layoutId).apply();
        if (mLayoutPopup != null) {
            mLayoutPopup.dismiss();
        }
        mKeyboardSwitcher.setKeyboard(language);
    }

    // Keyboard notification

    private void showKeypadNotification() {
        mNotificationReceiver = new NotificationReceiver(this);
        // RECEIVER_NOT_EXPORTED means only broadcasts from this app reach the receiver. The
        // PendingIntent below is aimed at this package to match.
        registerReceiver(mNotificationReceiver, new IntentFilter(ACTION_SHOW_KEYPAD), Context.RECEIVER_NOT_EXPORTED);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists has no effect, so repeating this call is
        // harmless. Low importance keeps the notification quiet.
        manager.createNotificationChannel(new NotificationChannel("keypad", getString(R.string.english_ime_name),
                NotificationManager.IMPORTANCE_LOW));
        PendingIntent contentIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(ACTION_SHOW_KEYPAD).setPackage(getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(this, "keypad")
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.english_ime_name))
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build();
        // The notification is ongoing and always posted under the same id, so posting it again
        // replaces it instead of adding another.
        manager.notify(NOTIFICATION_ID, notification);
    }

    // Unused key events of the keyboard view

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
