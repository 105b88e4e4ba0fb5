package com.ralmelor.indicakeypad.admob;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads a banner ad into the ad view of a screen.
 */
public class IndicaAdmob {
    public static void admob(AdView adView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
