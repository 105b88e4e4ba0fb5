package com.ralmelor.indicakeypad;

import android.inputmethodservice.Keyboard;
import android.view.LayoutInflater;

import com.ralmelor.indicakeypad.ui.IndicaLocale;
import com.ralmelor.mox.keypad.wla3.R;

/**
 * Builds the keyboard view of the running IME and the keyboard it shows. Screens that change the
 * look of the keyboard reach the IME through the single instance.
 */
public class KeyboardSwitcher {

    private static final KeyboardSwitcher sInstance = new KeyboardSwitcher();

    private LatinIME mInputMethodService;
    private LatinKeyboardBaseView mInputView;

    public static KeyboardSwitcher getInstance() {
        return sInstance;
    }

    void init(LatinIME ime) {
        mInputMethodService = ime;
    }

    LatinKeyboardBaseView getInputView() {
        return mInputView;
    }

    LatinKeyboardBaseView createInputView(String language) {
        mInputView = (LatinKeyboardBaseView) LayoutInflater.from(mInputMethodService).inflate(R.layout.input, null);
        mInputView.setOnKeyboardActionListener(mInputMethodService);
        setKeyboard(language);
        return mInputView;
    }

    /**
     * Shows the keyboard of the stored layout for the language, in the stored theme.
     */
    void setKeyboard(String language) {
        int layout = new IndicaLocale(language, mInputMethodService).getCurrentLayout();
        mInputView.setKeyboard(new Keyboard(mInputMethodService, layout));
        mInputView.applySettings();
    }

    /**
     * Rebuilds the keyboard view; does nothing while no IME runs.
     */
    public void recreateInputView() {
        if (mInputMethodService != null) {
            mInputMethodService.setInputView(mInputMethodService.onCreateInputView());
        }
    }

    void onDestroy() {
        mInputMethodService = null;
        mInputView = null;
    }
}
