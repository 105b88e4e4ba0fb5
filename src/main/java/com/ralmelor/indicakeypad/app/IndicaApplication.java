/*
 * Sets up process-wide state when the application starts: crash reporting, static references to
 * itself and its context, a dictionary authority string and the screen size. Code without its own
 * Context, such as the language adapter, reaches the app through these static fields, so they are
 * null until onCreate has run. It also offers toasts, analytics trackers, a lazily built Volley
 * request queue and locale switching, which is reapplied when the configuration changes.
 */
package com.ralmelor.indicakeypad.app;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.ralmelor.indicakeypad.prefs.MoxPrefs;
import com.ralmelor.indicakeypad.utils.MoxUtils;
import com.ralmelor.mox.keypad.wla3.R;
import com.ralmelor.moxsdk.LanguageList;
import com.ralmelor.moxsdk.MoxLanguageUtils;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * ACRA reads these settings when ACRA.init runs in onCreate, and reports crashes with a toast
 * using the given fields.
 */
@ReportsCrashes(
        customReportContent = { ReportField.APP_VERSION_CODE, ReportField.APP_VERSION_NAME, ReportField.ANDROID_VERSION, ReportField.PHONE_MODEL, ReportField.CUSTOM_DATA, ReportField.STACK_TRACE, ReportField.LOGCAT },
        mode = ReportingInteractionMode.TOAST,
        resToastText = R.string.crash_toast_text,
        mailTo = "crash-reports@mail.example"
)
public class IndicaApplication extends Application {
    public static int mScreenWidth, mScreenHeight;

    public static Context sContext = null;
    public static ContextWrapper mContextWrapper = null;

    public static IndicaApplication mInstance;
    public static String DICT_AUTHORITY;

    MoxPrefs mMoxPrefs;

    public String TAG = IndicaApplication.class.getSimpleName();
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {

        super.onCreate();
        // Initialised first so that failures in the rest of startup can be reported.
        ACRA.init(this);

        mInstance = this;
        sContext = getApplicationContext();
        mContextWrapper = this;
        // Appends ".dictionary" to the package name; for a package "a.b" this gives
        // "a.b.dictionary".
        DICT_AUTHORITY = sContext.getPackageName()+".dictionary";
        mMoxPrefs= new MoxPrefs();

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Read once at startup; onConfigurationChanged does not refresh these values.
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        mScreenHeight = wm.getDefaultDisplay().getHeight();

    }

    public static void makeToastShort(String message) {
        Toast.makeText(sContext, message, Toast.LENGTH_SHORT).show();
    }

    public static void makeToastLong(String message) {
        Toast.makeText(sContext, message, Toast.LENGTH_LONG).show();
    }

    // Each call builds a new Tracker and sets the shared analytics logger to verbose again.
    public synchronized Tracker getTracker() {

        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        analytics.getLogger().setLogLevel(com.google.android.gms.analytics.Logger.LogLevel.VERBOSE);
        return analytics.newTracker(MoxUtils.getGATrackerID());
    }

    public synchronized Tracker getNotificationTracker() {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        analytics.getLogger().setLogLevel(com.google.android.gms.analytics.Logger.LogLevel.VERBOSE);
        return analytics.newTracker(getResources().getString(R.string.notification_tracker_id));
    }


    public static synchronized IndicaApplication getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // Built on first use and reused by later calls.
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        return mRequestQueue;
    }

    public  <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to the class's simple name, so requests can still be
        // cancelled by tag.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        req.setShouldCache(false);
        // Caching is turned off for the request and the queue cache is emptied before every add.
        getRequestQueue().getCache().clear();
        getRequestQueue().add(req);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MoxLanguageUtils.init(this);
    }

    public static void setLanguage(ContextWrapper context, String language) {
        // Maps the language name to a locale name through LanguageList, then applies it to the
        // given context.
        MoxLanguageUtils.setLanguage(context, LanguageList.getLocaleName(language));
    }
}
