/*
 * STAND-IN for Google Mobile Ads' banner view, which is not served here. It shows no ads: it is
 * an empty view that keeps the last request loaded into it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdRequest mRequest;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        mRequest = request;
    }

    public boolean isLoading() {
        return mRequest != null;
    }

    public void resume() {
    }

    public void pause() {
    }
}
