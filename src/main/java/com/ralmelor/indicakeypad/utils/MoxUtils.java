/*
 * Static helpers for a keyboard app that read device and app state through IndicaApplication's
 * static context, so that context must be set before any method here runs. Language names are
 * mapped to short codes by two separate tables. The device manufacturer from getDeviceManufacturer
 * is matched against string resources to pick a layout, a theme and resource-backed ids and keys.
 * Other helpers delete cache files, format and compare dates, report screen size and network
 * state, and reset keyboard preferences to defaults, where clearPreferences uses getDefaultTheme
 * for the layout preference.
 */
package com.ralmelor.indicakeypad.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.WindowManager;

import com.ralmelor.indicakeypad.app.IndicaApplication;
import com.ralmelor.indicakeypad.constant.MoxConstants;
import com.ralmelor.mox.keypad.wla3.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

public class MoxUtils {

    /**
     * Holds the last address found by getEmailId and keeps it between calls, so a later call that
     * finds no match still returns the earlier value (null until a match is ever found).
     */
    public static String possibleEmail ;

    /**
     * Raw-typed static sets, so their contents are shared by every caller in the process and last
     * as long as the process does.
     */
    public static Set mToggleActual = new HashSet();
    public static Set mToggleDisplay = new HashSet();

    /**
     * Scans every account the AccountManager reports and keeps each name that matches the platform
     * email pattern, so when several match, the last one in the array wins. If none match, the
     * previous value of possibleEmail is returned unchanged.
     */
    public static String getEmailId()
    {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        AccountManager manager = AccountManager.get(IndicaApplication.sContext);
        Account[] accounts = manager.getAccounts();
        for (Account account : accounts) {

            if (emailPattern.matcher(account.name).matches()) {


                possibleEmail = account.name;

            }
        }

        return possibleEmail ;
    }

    /**
     * Maps a language name, case-insensitively, to the code of the script family used for it, so
     * several languages share one code (for example Marathi and Nepali both give "hi", Assamese
     * and Manipuri give "bn"). Unknown names give "", and a null name throws because
     * equalsIgnoreCase is called on it. Compare getLangCodeForLanguage, which gives a distinct
     * code per language.
     */
    public static String getLangCode(String language){

        // Stays "" when no branch matches; the names are all different, so at most one assignment
        // runs.
        String langCode = "";
        if(language.equalsIgnoreCase("English"))
            langCode = "en";
        if(language.equalsIgnoreCase("Assamese"))
            langCode = "bn";
        if(language.equalsIgnoreCase("Bengali"))
            langCode = "bn";
        if(language.equalsIgnoreCase("Bodo"))
            langCode = "hi";
        if(language.equalsIgnoreCase("Dogri"))
            langCode = "hi";
        if(language.equalsIgnoreCase("Gujarati"))
            langCode = "gu";
        if(language.equalsIgnoreCase("Hindi"))
            langCode = "hi";
        if(language.equalsIgnoreCase("Kannada"))
            langCode = "kn";
        if(language.equalsIgnoreCase("Kashmiri"))
            langCode = "hi";
        if(language.equalsIgnoreCase("Konkani"))
            langCode = "hi";
        if(language.equalsIgnoreCase("Maithili"))
            langCode = "hi";
        if(language.equalsIgnoreCase("Manipuri"))
            langCode = "bn";
        if(language.equalsIgnoreCase("Malayalam"))
            langCode = "ml";
        if(language.equalsIgnoreCase("Marathi"))
            langCode = "hi";
        if(language.equalsIgnoreCase("Nepali"))
            langCode = "hi";
        if(language.equalsIgnoreCase("Oriya"))
            langCode = "or";
        if(language.equalsIgnoreCase("Punjabi"))
            langCode = "pa";
        if(language.equalsIgnoreCase("Sanskrit"))
            langCode = "hi";
        if(language.equalsIgnoreCase("Santali"))
            langCode = "hi";
        if(language.equalsIgnoreCase("Sindhi"))
            langCode = "hi";
        if(language.equalsIgnoreCase("Tamil"))
            langCode = "ta";
        if(language.equalsIgnoreCase("Telugu"))
            langCode = "te";
        if(language.equalsIgnoreCase("Urdu"))
            langCode = "ur";

        return langCode;
    }

    /**
     * Computes the diagonal in inches from pixel size and density: each side in pixels is divided
     * by densityDpi, then the two are combined with Pythagoras. For 1080x1920 at 480 dpi, the
     * sides are 2.25 and 4.0 inches, 5.0625 + 16 = 21.0625, and the result is about 4.59.
     */
    public static double getDeviceSizeInInches() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = ((WindowManager) IndicaApplication.sContext.getSystemService(
                Context.WINDOW_SERVICE));
        windowManager.getDefaultDisplay().getMetrics(dm);


        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int dens = dm.densityDpi;
        // The cast to double keeps the fraction, since int division would truncate 2.25 to 2.
        double wi = (double) width / dens;
        double hi = (double) height / dens;
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);

        return Math.sqrt(x + y);
    }

    /**
     * Reads the installed package's versionCode as a string; any failure in the lookup leaves the
     * fallback "na".
     */
    public static String getVersionCode()
    {
        String str_version_code = "na";
        try {

            str_version_code = String.valueOf(IndicaApplication.sContext.getPackageManager().getPackageInfo(IndicaApplication.sContext.getPackageName(), 0).versionCode);
        }catch (Exception e){e.getMessage();}

        return str_version_code;
    }

    /**
     * Runs two passes over the same cache directory: first clearCache with zero days, which
     * removes every entry older than the current moment, then deleteDir, which removes whatever is
     * left along with the cache directory itself. Exceptions from either pass are swallowed.
     */
    public static void clearApplicationData() {
        ContextWrapper cw = new ContextWrapper(IndicaApplication.sContext);
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        try {
            clearCache(IndicaApplication.sContext, 0);
            deleteDir(IndicaApplication.sContext.getCacheDir());
        } catch (Exception e) { e.getMessage(); }
    }

    /**
     * Delegates to clearCacheFolder on the context's cache directory; the count of deleted entries
     * it returns is dropped.
     */
    public static void clearCache(Context context, int days) {
        File dir = context.getCacheDir();
        clearCacheFolder(dir, days);
    }

    /**
     * Deletes a file or a whole tree depth first: children are removed before their parent,
     * because File.delete only succeeds on an empty directory. The walk stops at the first child
     * that cannot be deleted and returns false, which can leave the tree partly removed. Null or
     * non-existent paths return false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        }
        else if(dir!= null && dir.isFile())
        {
            return dir.delete();
        }
        else
        {
            return false;
        }
    }

    /**
     * Recursively deletes entries older than numDays and returns how many deletions succeeded,
     * counting those in subfolders. A directory is emptied first and then tried like any other
     * entry, so it is removed only if it is old enough and ended up empty. Any exception, such as
     * listFiles returning null, ends the scan silently with the count so far.
     */
    public static int clearCacheFolder(final File dir, final int numDays) {
        int deletedFiles = 0;
        if (dir!= null && dir.isDirectory())
        {
            try
            {
                for (File child:dir.listFiles())
                {
                    if (child.isDirectory())
                    {
                        deletedFiles += clearCacheFolder(child, numDays);
                    }
                    // The cutoff is now minus numDays days in milliseconds; the 24L keeps the
                    // product in long. For numDays 2 it is now minus 172,800,000 ms, and for 0 it
                    // is now itself, so nearly every entry qualifies.
                    if (child.lastModified() < new Date().getTime() - numDays * 24L * 60 * 60 * 1000)
                    {
                        if (child.delete())
                        {
                            deletedFiles++;
                        }
                    }
                }
            }
            catch(Exception e) {
            }
        }
        return deletedFiles;
    }

    /**
     * True for API level 23 (Marshmallow) and above, false below.
     */
    public static boolean isMarshmallow()
    {
        boolean isAndroidM;
        int Currentapiversion = android.os.Build.VERSION.SDK_INT;
        if (Currentapiversion < Build.VERSION_CODES.M) {
            isAndroidM = false;
        }
        else {
            isAndroidM = true;
        }
        return isAndroidM;
    }

    /**
     * Builds a timestamp with full English weekday and month names, a two-digit day, a four-digit
     * year and 24-hour time. The pattern ends in a space, so the result does too. Locale.ENGLISH
     * keeps the names in English whatever the device language.
     */
    public static String getDateTimeForUserKeyword ()
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM dd, yyyy HH:mm:ss ",Locale.ENGLISH);
        Date currentDate = new Date();
        return dateFormat.format(currentDate);
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string in the default time zone and returns the whole days
     * between it and now. Integer division truncates toward zero, so 36 hours gives 1 and a time
     * 30 hours in the future gives 0. An unparseable string returns 0, the same as a date from
     * earlier today.
     */
    public static long dateTimeDifference (String oldDateString)
    {
        long diffInDays = 0 ;

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {

            Date dateOld = dateFormat.parse(oldDateString);
            Date dateCurrent = new Date();
            long diffInMills  = dateCurrent.getTime() - dateOld.getTime();
            // The divisor is 86,400,000 ms, one day; it fits in int, and the long numerator makes
            // the division long.
            diffInDays = (diffInMills / (1000 * 60 * 60 * 24));

            dateOld.before(dateCurrent);

        } catch (ParseException e) {
            e.getMessage();
        }
        return diffInDays ;
    }




    /**
     * Returns MoxConstants.ZIOX_DEFAULT_LAYOUT when the manufacturer equals, ignoring case, any of
     * three brand string resources, otherwise MoxConstants.DEFAULT_LAYOUT. The resources are read
     * through IndicaApplication.mInstance rather than sContext, so that instance must also be set.
     */
    public static String getLayoutID()
    {
        String layout_id ;
        if(getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.mInstance.getResources().getString(R.string.ziox_brand)) ||
                getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.mInstance.getResources().getString(R.string.videocon_brand)) ||
                getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.mInstance.getResources().getString(R.string.videocon_brand2)))
            layout_id = MoxConstants.ZIOX_DEFAULT_LAYOUT;
        else
            layout_id = MoxConstants.DEFAULT_LAYOUT ;

        return layout_id ;
    }

    /**
     * Gives theme id "10" for the two manufacturer names whose resource keys start with
     * videocon_brand, and "0" for every other device. clearPreferences stores this value under the
     * keyboard layout preference.
     */
    public static String getDefaultTheme()
    {
        String theme_id ;
        if(getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.mInstance.getResources().getString(R.string.videocon_brand)) ||
                getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.mInstance.getResources().getString(R.string.videocon_brand2)))
            theme_id = "10";
        else
            theme_id = "0" ;

        return theme_id ;
    }

    /**
     * Build.MANUFACTURER comes from the device build, so every brand comparison in this class
     * depends on how the maker spells it, with only case ignored.
     */
    public static String getDeviceManufacturer()
    {
        return Build.MANUFACTURER ;
    }

    /**
     * Checks the manufacturer against brand string resources in a fixed order and returns the
     * unique-id resource of the first match. The two videocon entries share one id, and the gionee
     * entry shares the mox id with the fallback, so unmatched devices get the same value as that
     * brand.
     */
    public static String getUniqueID()
    {
        String str_unique_id ;

        if(getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.lava_brand)))
            str_unique_id = IndicaApplication.sContext.getResources().getString(R.string.unique_id_lava);

        else if(getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.intex_brnad)))
            str_unique_id = IndicaApplication.sContext.getResources().getString(R.string.unique_id_intex);

        else if(getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.iBall_brand)))
            str_unique_id = IndicaApplication.sContext.getResources().getString(R.string.unique_id_iball);

        else if(getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.ziox_brand)))
            str_unique_id = IndicaApplication.sContext.getResources().getString(R.string.unique_id_ziox);

        else if(getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.gionee_brand)))
            str_unique_id = IndicaApplication.sContext.getResources().getString(R.string.unique_id_mox);

        else if(getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.iSmart_brand)))
            str_unique_id = IndicaApplication.sContext.getResources().getString(R.string.unique_id_ismart);

        else if(getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.xolo_brand)))
            str_unique_id = IndicaApplication.sContext.getResources().getString(R.string.unique_id_xolo);


        else if(getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.videocon_brand)))
            str_unique_id = IndicaApplication.sContext.getResources().getString(R.string.unique_id_videocon);

        else if(getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.videocon_brand2)))
            str_unique_id = IndicaApplication.sContext.getResources().getString(R.string.unique_id_videocon);

        else
            str_unique_id = IndicaApplication.sContext.getResources().getString(R.string.unique_id_mox);

        return str_unique_id ;
    }


    /**
     * Uses the same brand order and fallback as getUniqueID, returning a tracker id string
     * resource instead. Adding a brand means adding a branch here, in getUniqueID and in
     * getBrandKey, or the three can disagree for that device.
     */
    public static String getGATrackerID()
    {
        String str_tracker_id ;

        if(getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.lava_brand)))
            str_tracker_id = IndicaApplication.sContext.getResources().getString(R.string.GA_TRACKER_ID_LAVA);

        else if(getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.intex_brnad)))
            str_tracker_id = IndicaApplication.sContext.getResources().getString(R.string.GA_TRACKER_ID_INTEX);

        else if(getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.iBall_brand)))
            str_tracker_id = IndicaApplication.sContext.getResources().getString(R.string.GA_TRACKER_ID_iBall);

        else if(getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.ziox_brand)))
            str_tracker_id = IndicaApplication.sContext.getResources().getString(R.string.GA_TRACKER_ID_ZIOX);

        else if(getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.gionee_brand)))
            str_tracker_id = IndicaApplication.sContext.getResources().getString(R.string.GA_TRACKER_ID_MOX);

        else if(getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.iSmart_brand)))
            str_tracker_id = IndicaApplication.sContext.getResources().getString(R.string.GA_TRACKER_ID_ISMART);

        else if(getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.xolo_brand)))
            str_tracker_id = IndicaApplication.sContext.getResources().getString(R.string.GA_TRACKER_ID_XOLO);


        else if(getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.videocon_brand)))
            str_tracker_id = IndicaApplication.sContext.getResources().getString(R.string.GA_TRACKER_ID_VIDEOCON);

        else if(getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.videocon_brand2)))
            str_tracker_id = IndicaApplication.sContext.getResources().getString(R.string.GA_TRACKER_ID_VIDEOCON);

        else
            str_tracker_id = IndicaApplication.sContext.getResources().getString(R.string.GA_TRACKER_ID_MOX);

        return str_tracker_id ;
    }

    /**
     * Same brand chain again, returning the matching key string resource; both videocon names
     * share one key, and unmatched devices fall back to the mox key, as the gionee branch also
     * does.
     */
    public static String getBrandKey()
    {
        String str_brand_key ;

        if(getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.lava_brand)))
            str_brand_key = IndicaApplication.sContext.getResources().getString(R.string.key_lava);

        else if(getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.intex_brnad)))
            str_brand_key = IndicaApplication.sContext.getResources().getString(R.string.key_intex);

        else if(getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.iBall_brand)))
            str_brand_key = IndicaApplication.sContext.getResources().getString(R.string.key_iBall);

        else if(getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.ziox_brand)))
            str_brand_key = IndicaApplication.sContext.getResources().getString(R.string.key_ziox);

        else if(getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.gionee_brand)))
            str_brand_key = IndicaApplication.sContext.getResources().getString(R.string.key_mox);

        else if(getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.iSmart_brand)))
            str_brand_key = IndicaApplication.sContext.getResources().getString(R.string.key_ismart);

        else if(getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.xolo_brand)))
            str_brand_key = IndicaApplication.sContext.getResources().getString(R.string.key_xolo);


        else if(getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.videocon_brand)))
            str_brand_key = IndicaApplication.sContext.getResources().getString(R.string.key_videocon);

        else if(getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.videocon_brand2)))
            str_brand_key = IndicaApplication.sContext.getResources().getString(R.string.key_videocon);

        else
            str_brand_key = IndicaApplication.sContext.getResources().getString(R.string.key_mox);

        return str_brand_key ;
    }

    /**
     * Returns true whenever the ConnectivityManager reports an active network object, and false
     * when there is none.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) IndicaApplication.sContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        return activeNetwork != null;
    }

    /**
     * Returns the telephony device id for the given context; the platform requires the phone-state
     * permission for this call.
     */
    public static String getIMEI(Context context)
    {
        TelephonyManager mngr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return mngr.getDeviceId();
    }


    /**
     * Resets the keyboard settings in the default SharedPreferences to fixed defaults or to values
     * from string resources. All writes go through one editor and are stored together by apply(),
     * which updates memory at once and writes to disk in the background. The key strings must
     * match the ones the settings screens and keyboard read.
     */
    public static void clearPreferences() {

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(IndicaApplication.sContext);
        SharedPreferences.Editor modifier = sharedPrefs.edit();

        /** keys */
        String vibrateOnKey = "vibrate_on";
        String soundOnKey = "sound_on";
        String autoCapKey = "auto_cap";
        String showSuggestionsKey = "show_suggestions";
        String autoCompleteKey = "auto_complete";
        String showSuggActual = "suggestions_in_landscape";
        String heightV = "pref_vertical_gap";
        String heightP = "settings_height_portrait";
        String heightPS = "settings_height_portrait_shiftless";
        String heightL = "settings_height_landscape";
        String vibrateLen = "vibrate_len";
        String popupOnKey = "popup_on";
        String settingsFullScreen = "fullscreen_override";
        String userDictKey = "user_dict_enable";
        String swipeUpKey = "pref_swipe_up";
        String swipeDownKey = "pref_swipe_down";
        String swipeLeftKey = "pref_swipe_left";
        String swipeRightKey = "pref_swipe_right";
        String volumeUpKey = "pref_vol_up";
        String volumeDownKey = "pref_vol_down";
        String keyboardNotif = "keyboard_notification";
        String mLongpressTimeoutKey = "pref_long_press_duration";
        String mChooseVolumeKey = "pref_click_volume";
        String mChooseClickMethod = "pref_click_method";
        String mSuggestedPunctuations = "pref_suggested_punctuation";
        String mCandidateScale = "pref_candidate_scale";
        String labels_scale = "pref_label_scale";
        String labels_scaleEn = "pref_label_scale_english";

        String currentLanguage = "pref_current_language";

        String mkey_layout_language = "pref_keyboard_layout";

        String key_Last_Language = "pref_last_known_language";

        String key_FNAME_DISPLY_LANGUAGE = "FNAME_DISPLY_LANG";

        String key_FNAME_SELECTED_LANGUAGE = "FNAME_SELECTED_LANG";

        String selected_language = "selected_languages";

        String language_layout = "input_language";

        /** Current settings */
        boolean mVibrate = sharedPrefs.getBoolean(vibrateOnKey, false);
        boolean mSound = sharedPrefs.getBoolean(soundOnKey, false);
        boolean mAutoCap = sharedPrefs.getBoolean(autoCapKey, false);
        boolean mAutoComplete = sharedPrefs.getBoolean(autoCompleteKey, false);
        boolean mShowSuggestions = sharedPrefs.getBoolean(showSuggestionsKey, false);
        boolean mEnableSuggLandActual = sharedPrefs.getBoolean(showSuggActual, false);
        String mPortraitHeight = sharedPrefs.getString(heightP, "");
        String mPortraitHeightShiftless = sharedPrefs.getString(heightPS, "");
        String mLandscapeHeight = sharedPrefs.getString(heightL, "");
        String mVerticalGap = sharedPrefs.getString(heightV, "");
        String mVibrateLen = sharedPrefs.getString(vibrateLen, "");
        boolean mShowPreview = sharedPrefs.getBoolean(popupOnKey, true);
        boolean mFullScreenOverride = sharedPrefs.getBoolean(settingsFullScreen, false);
        boolean mUserDictEnable = sharedPrefs.getBoolean(userDictKey, false);
        String mSwipeUp = sharedPrefs.getString(swipeUpKey, "");
        String mSwipeDown = sharedPrefs.getString(swipeDownKey, "");
        String mSwipeLeft = sharedPrefs.getString(swipeLeftKey, "");
        String mSwipeRight = sharedPrefs.getString(swipeRightKey, "");
        String mVolumeUp = sharedPrefs.getString(volumeUpKey, "");
        String mVolumeDown = sharedPrefs.getString(volumeDownKey, "");
        boolean mKeyboardNotification = sharedPrefs.getBoolean(keyboardNotif, false);
        String mLongpressTimeout = sharedPrefs.getString(mLongpressTimeoutKey, "");
        String mChooseVolume = sharedPrefs.getString(mChooseVolumeKey, "");
        String mClickMethod = sharedPrefs.getString(mChooseClickMethod, "");
        String mSuggestedPunctes = sharedPrefs.getString(mSuggestedPunctuations, "");
        String mCandidateSca = sharedPrefs.getString(mCandidateScale, "");
        String labels_scales_native = sharedPrefs.getString(labels_scale, "");
        String labels_scales_english = sharedPrefs.getString(labels_scaleEn, "");
        String mLanguage = sharedPrefs.getString(currentLanguage, "en");

        String mLang_layout = sharedPrefs.getString(mkey_layout_language, "");

        String last_language = sharedPrefs.getString(key_Last_Language, "");

        String FNAME_displyLanguage = sharedPrefs.getString(key_FNAME_DISPLY_LANGUAGE, "");

        String FNAME_selectedLanguage = sharedPrefs.getString(key_FNAME_SELECTED_LANGUAGE, "");

        String selectedLanguage = sharedPrefs.getString(selected_language, "");

        String language_lYout = sharedPrefs.getString(language_layout, "");

        // vibrate
        modifier.putBoolean(vibrateOnKey, false);

        // sound
        modifier.putBoolean(soundOnKey, false);

        // auto cap
        modifier.putBoolean(autoCapKey, true);

        // show suggestions
        modifier.putBoolean(showSuggestionsKey, true);

        // auto complete
        modifier.putBoolean(autoCompleteKey, false);

        // show suggestions in landscape actual
        modifier.putBoolean(showSuggActual, false);

        // height portrait
        modifier.putString(heightP, "35");

        // height portrait shiftless
        modifier.putString(heightPS, "55");

        // height landscape
        modifier.putString(heightL, "60");

        // vibrate duration
        modifier.putString(vibrateLen, "40 ms");

        // vertical gap
        modifier.putString(heightV, IndicaApplication.sContext.getString(R.string.default_vertical_pad));

        // popup on
        modifier.putBoolean(popupOnKey, true);

        // Default swipe gestures
        modifier.putString(swipeUpKey, IndicaApplication.sContext.getResources().getString(R.string.default_swipe_up));
        modifier.putString(swipeDownKey, IndicaApplication.sContext.getResources().getString(R.string.default_swipe_down));
        modifier.putString(swipeLeftKey, IndicaApplication.sContext.getResources().getString(R.string.default_swipe_left));
        modifier.putString(swipeRightKey, IndicaApplication.sContext.getResources().getString(R.string.default_swipe_right));
        modifier.putString(volumeUpKey, IndicaApplication.sContext.getResources().getString(R.string.default_vol_up));
        modifier.putString(volumeDownKey, IndicaApplication.sContext.getResources().getString(R.string.default_vol_down));

        // keyboard notification off
        modifier.putBoolean(keyboardNotif, false);

        // Fullscreen override off
        modifier.putBoolean(settingsFullScreen, false);
        // User dictionary
        modifier.putBoolean(userDictKey, false);

        modifier.putString(mLongpressTimeoutKey, "400 ms");
        modifier.putString(mChooseVolumeKey, IndicaApplication.sContext.getResources().getString(R.string.default_click_volume));
        modifier.putString(mChooseClickMethod, "0");
        modifier.putString(mSuggestedPunctuations, IndicaApplication.sContext.getResources().getString(R.string.suggested_punctuations));
        modifier.putString(mCandidateScale, "1.0");
        modifier.putString(labels_scale, "1.0");
        modifier.putString(labels_scaleEn, "1.0");

        // The layout preference gets the theme id, "10" or "0" depending on the manufacturer.
        modifier.putString(mkey_layout_language,getDefaultTheme());

        // The last-known language is reset to Hindi, and the two FNAME entries below hold its
        // display name in Devanagari and its English name.
        modifier.putString(key_Last_Language,"hi");

        modifier.putString(key_FNAME_DISPLY_LANGUAGE,"हिंदी");

        modifier.putString(key_FNAME_SELECTED_LANGUAGE,"Hindi");

        // The selected-language list and the input language are cleared to empty strings, not
        // removed.
        modifier.putString(selected_language,"");

        modifier.putString(language_layout,"");

        // The current language is reset to English, while the last-known language above is Hindi.
        modifier.putString(currentLanguage, "en");

        // popup_on was already set to true; this later put on the same editor replaces it, so the
        // stored value becomes false.
        modifier.putBoolean(popupOnKey, false);

        // commit everything
        modifier.apply();


    }

    /**
     * Maps a language name, case-insensitively, to a per-language code, so each listed language
     * gets its own value, including three-letter ones such as "mth", "mnp" and "sth". Unknown
     * names give "", and null throws. It shares only some results with getLangCode: for example
     * Marathi gives "mr" here but "hi" there.
     */
    public static String getLangCodeForLanguage(String lang_name)
    {
        String lang_code = "";
        if(lang_name.equalsIgnoreCase("English"))
            lang_code = "en";
        if(lang_name.equalsIgnoreCase("Assamese"))
            lang_code = "as";
        if(lang_name.equalsIgnoreCase("Bengali"))
            lang_code = "bn";
        if(lang_name.equalsIgnoreCase("Bodo"))
            lang_code = "bd";
        if(lang_name.equalsIgnoreCase("Dogri"))
            lang_code = "dg";
        if(lang_name.equalsIgnoreCase("Gujarati"))
            lang_code = "gu";
        if(lang_name.equalsIgnoreCase("Hindi"))
            lang_code = "hi";
        if(lang_name.equalsIgnoreCase("Kannada"))
            lang_code = "kn";
        if(lang_name.equalsIgnoreCase("Kashmiri"))
            lang_code = "ks";
        if(lang_name.equalsIgnoreCase("Konkani"))
            lang_code = "kd";
        if(lang_name.equalsIgnoreCase("Maithili"))
            lang_code = "mth";
        if(lang_name.equalsIgnoreCase("Manipuri"))
            lang_code = "mnp";
        if(lang_name.equalsIgnoreCase("Malayalam"))
            lang_code = "ml";
        if(lang_name.equalsIgnoreCase("Marathi"))
            lang_code = "mr";
        if(lang_name.equalsIgnoreCase("Nepali"))
            lang_code = "ne";
        if(lang_name.equalsIgnoreCase("Oriya"))
            lang_code = "or";
        if(lang_name.equalsIgnoreCase("Punjabi"))
            lang_code = "pa";
        if(lang_name.equalsIgnoreCase("Sanskrit"))
            lang_code = "sa";
        if(lang_name.equalsIgnoreCase("Santali"))
            lang_code = "sth";
        if(lang_name.equalsIgnoreCase("Sindhi"))
            lang_code = "sd";
        if(lang_name.equalsIgnoreCase("Tamil"))
            lang_code = "ta";
        if(lang_name.equalsIgnoreCase("Telugu"))
            lang_code = "te";
        if(lang_name.equalsIgnoreCase("Urdu"))
            lang_code = "ur";

        return lang_code ;


    }


}
