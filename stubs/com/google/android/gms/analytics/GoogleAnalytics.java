/*
 * REPLACEMENT for Google Analytics, which is not served here: one instance per process that makes
 * trackers for a property id. Nothing leaves the device; trackers log the hits they send.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics sInstance;
    private final Logger mLogger = new Logger() {
        private int mLevel = LogLevel.WARNING;

        @Override
        public void setLogLevel(int level) {
            mLevel = level;
        }

        @Override
        public int getLogLevel() {
            return mLevel;
        }
    };

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public Logger getLogger() {
        return mLogger;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }
}
