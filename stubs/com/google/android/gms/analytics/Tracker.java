/*
 * REPLACEMENT for Google Analytics' tracker, which is not served here. A hit is the tracker's own
 * fields (property id, screen name, language) joined with the fields its builder made; send logs
 * it under the tag "GAv4" when the log level lets it.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private final GoogleAnalytics mAnalytics;
    private final Map<String, String> mFields = new TreeMap<String, String>();

    Tracker(GoogleAnalytics analytics, String trackingId) {
        mAnalytics = analytics;
        mFields.put("&tid", trackingId);
    }

    public void setScreenName(String screenName) {
        mFields.put("&cd", screenName);
    }

    public void setLanguage(String language) {
        mFields.put("&ul", language);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new TreeMap<String, String>(mFields);
        hit.putAll(params);
        if (mAnalytics.getLogger().getLogLevel() <= Logger.LogLevel.INFO) {
            Log.i("GAv4", "Sending hit " + hit);
        }
    }
}
