/*
 * Receives a broadcast and asks the system input method manager to force-show the keyboard window
 * of the LatinIME instance passed at construction.
 */
package com.ralmelor.indicakeypad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

public class NotificationReceiver extends BroadcastReceiver {

  private LatinIME mIME;

  NotificationReceiver(LatinIME ime) {
    this.mIME = ime;

  }

  @Override
  public void onReceive(Context context, Intent intent) {

    InputMethodManager imm =
        (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      // mToken is read from the IME when the broadcast arrives, not at construction, so the token
      // current at that moment is used.
      imm.showSoftInputFromInputMethod(mIME.mToken, InputMethodManager.SHOW_FORCED);
    }

  }

}
