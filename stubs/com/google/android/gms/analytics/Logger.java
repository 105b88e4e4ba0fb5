/*
 * REPLACEMENT for Google Analytics' logger, which is not served here: it holds the level below
 * which the replacement's Tracker does not log the hits it sends.
 */
package com.google.android.gms.analytics;

public interface Logger {
    void setLogLevel(int level);

    int getLogLevel();

    class LogLevel {
        public static final int VERBOSE = 0;
        public static final int INFO = 1;
        public static final int WARNING = 2;
    }
}
