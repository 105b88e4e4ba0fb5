/*
 * STAND-IN for Google Mobile Ads' banner view, which is not served here. It shows no ads: it is
 * an empty view that takes a request and loads nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    public void resume() {
    }
}
