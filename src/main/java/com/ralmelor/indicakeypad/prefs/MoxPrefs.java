/*
 * Reads and writes the keypad app's settings, almost all of them in the private SharedPreferences
 * file "MOX_Prefs". Most members come in setter and getter pairs: each opens the file, puts or
 * gets one key, and saves with apply(). Getters return a fallback when a key is missing, often
 * MoxConstants.M_PERMISSION, a language name or code, or a fixed timestamp. A few methods compute
 * a value first: the no-argument getDeviceInfo() joins build data, getAddress() geocodes the last
 * network location and passes it to setAddressValues(), and deviceDensity() sorts the screen
 * density into a bucket before storing it. Because apply() updates the in-memory map at once, a
 * getter called right after its setter sees the new value.
 */
package com.ralmelor.indicakeypad.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.ralmelor.indicakeypad.app.IndicaApplication;
import com.ralmelor.indicakeypad.constant.MoxConstants;
import com.ralmelor.indicakeypad.utils.MoxUtils;
import com.ralmelor.mox.keypad.wla3.R;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Locale;

public class MoxPrefs {

    /**
     * These fields are filled in by the no-argument getDeviceInfo() and stay null until that
     * method runs.
     */
    public String manufacturer, model, email;
    /**
     * This is evaluated during construction, so IndicaApplication.sContext must already be
     * non-null when a MoxPrefs is created, or the constructor throws a NullPointerException.
     */
    public String packagename = IndicaApplication.sContext.getPackageName();
    /**
     * These are static, so the last result of getAddress() is shared by every instance.
     * getAddress() sets them to empty strings when MoxUtils.isMarshmallow() returns true.
     */
    public static String country;
    public static String city;
    /**
     * The coordinates are kept as strings made by String.valueOf, so 12.97 becomes "12.97" and the
     * unset value 0.0 becomes "0.0".
     */
    public static String latitude, longitude;
    /**
     * These start at 0.0 and keep their last value between getAddress() calls on the same
     * instance. With no cached location, the geocoder is therefore asked about the previous
     * coordinates, or about 0.0, 0.0 on the first call.
     */
    private double currentlat = 0.0, currentlng = 0.0;


    /**
     * Returns "manufacturer,model,email" and also stores each part in the public fields. Any part
     * that is unavailable becomes MoxConstants.M_PERMISSION.
     */
    public String getDeviceInfo() {
        if (Build.MANUFACTURER != null)
            manufacturer = Build.MANUFACTURER;
        else
            manufacturer = MoxConstants.M_PERMISSION;
        if (Build.MODEL != null)
            model = Build.MODEL;
        else
            model = MoxConstants.M_PERMISSION;
        // The email is looked up only when MoxUtils.isMarshmallow() returns false. Otherwise it is
        // always MoxConstants.M_PERMISSION.
        if (!MoxUtils.isMarshmallow()) {
            // getEmailId() is called twice, once to test for null and once to take the value.
            if (MoxUtils.getEmailId() != null)
                email = MoxUtils.getEmailId();
            else
                email = MoxConstants.M_PERMISSION;
        } else
            email = MoxConstants.M_PERMISSION;

        return manufacturer + "," + model + "," + email;
    }

    /**
     * Reverse-geocodes the last network-provider location, updates the static fields and saves
     * them through setAddressValues(). Nothing is returned, so callers read the static fields or
     * getAddressValues().
     */
    public void getAddress() {
        try {
            if (!MoxUtils.isMarshmallow()) {
                LocationManager lm = (LocationManager) IndicaApplication.sContext.getSystemService(Context.LOCATION_SERVICE);
                // getLastKnownLocation can return null when no fix is cached. That case is handled
                // below by keeping the current instance coordinates.
                Location myloc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                Geocoder gcd = new Geocoder(IndicaApplication.sContext, Locale.getDefault());
                List<Address> addresses = null;

                if (myloc != null) {
                    currentlat = myloc.getLatitude();
                    currentlng = myloc.getLongitude();
                }
                // At most one result is requested, and only element 0 is used for country and
                // city.
                addresses = gcd.getFromLocation(currentlat, currentlng, 1);

                // The static coordinates are set before country and city are read. If indexing the
                // result throws, latitude and longitude are updated but country, city and the
                // stored preferences are not.
                latitude = String.valueOf(currentlat);
                longitude = String.valueOf(currentlng);
                country = addresses.get(0).getCountryName();
                city = addresses.get(0).getLocality();
                // Values are saved only on this path. The branch below clears the static fields
                // but leaves the stored preferences as they were.
                setAddressValues(IndicaApplication.sContext, latitude, longitude, country, city);
            } else {
                latitude = "";
                longitude = "";
                country = "";
                city = "";
            }
        } catch (Exception e) {
            // Any exception, from the location service, the geocoder or indexing the result, ends
            // the method with no further effect. getMessage() is evaluated and its value is
            // dropped.
            e.getMessage();
        }
    }

    /**
     * Stores the four address parts under the user_* keys. Spaces are removed from city and
     * country, so "New Delhi" is stored as "NewDelhi". A null or empty input is replaced by
     * MoxConstants.M_PERMISSION.
     */
    public void setAddressValues(Context context, String lat, String lng, String country, String city) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        String ucity = city != null ? city.replace(" ", "") : "";
        String ucountry = country != null ? country.replace(" ", "") : "";
        if (lat == null || lat.equals("")) {
            lat = MoxConstants.M_PERMISSION;
        }
        if (lng == null || lng.equals("")) {
            lng = MoxConstants.M_PERMISSION;
        }
        // The emptiness test uses the original city, not ucity. A city of " " passes the test, and
        // an empty string is stored after the spaces are removed.
        if (city == null || city.equals("")) {
            ucity = MoxConstants.M_PERMISSION;
        }
        if (country == null || country.equals("")) {
            ucountry = MoxConstants.M_PERMISSION;
        }
        // When MoxUtils.isMarshmallow() returns true, all four keys get MoxConstants.M_PERMISSION
        // whatever was passed in.
        if (!MoxUtils.isMarshmallow()) {
            editor.putString("user_latitude", lat);
            editor.putString("user_longitude", lng);
            editor.putString("user_city", ucity);
            editor.putString("user_country", ucountry);
        } else {
            editor.putString("user_latitude", MoxConstants.M_PERMISSION);
            editor.putString("user_longitude", MoxConstants.M_PERMISSION);
            editor.putString("user_city", MoxConstants.M_PERMISSION);
            editor.putString("user_country", MoxConstants.M_PERMISSION);
        }
        editor.apply();
    }

    /**
     * Returns "lat,lng,city,country" in that order, with city before country, unlike the parameter
     * order of setAddressValues(). Any missing key reads as MoxConstants.M_PERMISSION.
     */
    public String getAddressValues(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        String _lat = settings.getString("user_latitude", MoxConstants.M_PERMISSION);
        String _lng = settings.getString("user_longitude", MoxConstants.M_PERMISSION);
        String _city = settings.getString("user_city", MoxConstants.M_PERMISSION);
        String _country = settings.getString("user_country", MoxConstants.M_PERMISSION);
        return _lat + "," + _lng + "," + _city + "," + _country;
    }

    /*is hotkeyword */
    public void setHotKeyword(Context context, boolean val) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("is_hot_keyword", val);
        editor.apply();
    }

    public boolean isHotKeyword(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        // Returns false while the key is unset.
        boolean isHotKeyowrd = settings.getBoolean("is_hot_keyword", false);
        return isHotKeyowrd;
    }

    public void setVerticalGap(Context context, String val) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("vertical_gap", val);
        editor.apply();
    }

    /**
     * Returns an empty string until setVerticalGap() stores a value. The gap is kept as text and
     * is never parsed here.
     */
    public String getVerticalGap(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        String verticalGap = settings.getString("vertical_gap", "");
        return verticalGap;
    }

    /*is keyword */
    public void setKeyword(Context context, boolean val) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("is_keyword", val);
        editor.apply();
    }

    public boolean isKeyword(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        boolean isKeyword = settings.getBoolean("is_keyword", false);
        return isKeyword;
    }

    /*insert device registration flag */
    public void insertDeviceInfo(Context context, boolean val) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("device_Reg", val);
        editor.apply();
    }

    /**
     * This overload of the no-argument getDeviceInfo() returns the device_Reg flag written by
     * insertDeviceInfo(), which is false until it is set.
     */
    public boolean getDeviceInfo(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        boolean isReg = settings.getBoolean("device_Reg", false);
        return isReg;
    }


    /**
     * Ignores its context argument and reads FNAME_SELECTED_LANG from the default shared
     * preferences rather than MOX_Prefs. The value is lowercased, and an empty or English
     * selection maps to hindi: "English" becomes "english" and then "hindi".
     */
    public String getLanguage(Context context) {
        String selected_langs = PreferenceManager.getDefaultSharedPreferences(IndicaApplication.sContext).getString("FNAME_SELECTED_LANG", "").toLowerCase();
        if (selected_langs.equals("") || selected_langs.equals("english")) {
            selected_langs = "hindi";
        }

        return selected_langs;
    }

    //language used in the last service call
    public String getDeviceServiceLang(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        // Returns "hindi" until insertDeviceServiceChangedLang() has stored a value.
        String lastServiceLang = settings.getString("lastservice_lang", "hindi");
        return lastServiceLang;
    }

    public void insertDeviceServiceChangedLang(Context context, String val) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("lastservice_lang", val);
        editor.apply();
    }

    /*insert is read csv */
    public void insertreadCsv(Context context, boolean val) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("is_read_csv", val);
        editor.apply();
    }

    /**
     * Returns false until insertreadCsv() stores true.
     */
    public boolean getReadCsvInfo(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        boolean isRead = settings.getBoolean("is_read_csv", false);
        return isRead;
    }

    //keyword service call time


    public String getKeywordServiceTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        // The fallback is a fixed timestamp string, returned until insertKeywordTime() stores one.
        // The times are kept as plain text and never parsed here.
        String lastTime = settings.getString("lastTime", "2000-04-04 11:01:01");
        return lastTime;
    }

    public void insertKeywordTime(Context context, String val) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("lastTime", val);
        editor.apply();
    }
    // image  service call time


    public String getImageServiceTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        // This uses its own key, imagelastTime, so the image time and the keyword time are updated
        // independently, each with the same fixed fallback.
        String imageLastTime = settings.getString("imagelastTime", "2000-04-04 11:01:01");
        return imageLastTime;
    }

    public void insertImageTime(Context context, String val) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("imagelastTime", val);
        editor.apply();
    }

    /**
     * Sorts the current screen density into a dpi name and stores it through inserDeviceDensity().
     * The thresholds are tested from high to low, so each value takes the first bucket it reaches:
     * 2.625 gives "xhdpi", and exactly 1.5 gives "hdpi".
     */
    public void deviceDensity() {
        String val = "";
        float density = IndicaApplication.sContext.getResources().getDisplayMetrics().density;
        if (density >= 4.0) {
            val = "xxxhdpi";
        } else if (density >= 3.0) {
            val = "xxhdpi";
        } else if (density >= 2.0) {
            val = "xhdpi";
        } else if (density >= 1.5) {
            val = "hdpi";
        } else if (density >= 1.0) {
            val = "mdpi";
        } else {
            // Anything below 1.0, such as 0.75, becomes "ldpi".
            val = "ldpi";
        }
        inserDeviceDensity(IndicaApplication.sContext, val);
    }

    public String getDeviceDensity(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        // Returns an empty string until deviceDensity() or inserDeviceDensity() has run at least
        // once.
        String deviceDensity = settings.getString("device_density", "");
        return deviceDensity;
    }

    public void inserDeviceDensity(Context context, String val) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("device_density", val);
        editor.apply();
    }

    //IMEI VALUE
    public void insertImei(Context context, String val) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("imei_val", val);
        editor.apply();
    }

    public String getImei(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        // Falls back to MoxConstants.M_PERMISSION until insertImei() has stored a value.
        String imei = settings.getString("imei_val", MoxConstants.M_PERMISSION);
        return imei;
    }


    //gcm reg id

    public void insertGcmId(Context context, String val) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("gcm_reg_id", val);
        editor.apply();
    }

    public String getGcmId(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        // Returns "na" until insertGcmId() stores a registration id.
        String gcmId = settings.getString("gcm_reg_id", "na");
        return gcmId;
    }

    //is gcm reg

    public void insertGcmReg(Context context, Boolean val) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // val is unboxed for putBoolean, so it must not be null.
        editor.putBoolean("is_gcm_reg", val);
        editor.apply();
    }

    public Boolean isGcmReg(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        // The Boolean that comes back is boxed from the primitive read, so it is never null, and
        // it is false until set.
        Boolean isgcmReg = settings.getBoolean("is_gcm_reg", false);
        return isgcmReg;
    }

    public void insertGcmServerReg(Context context, Boolean val) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // gcm_server_reg and is_gcm_reg are separate keys, so setting one does not change the
        // other.
        editor.putBoolean("gcm_server_reg", val);
        editor.apply();
    }

    public Boolean isGcmServerReg(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        Boolean isgcmSereverReg = settings.getBoolean("gcm_server_reg", false);
        return isgcmSereverReg;
    }

    public void setToggleLang(Context context, String val) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("keypad_togg_lang", val);
        editor.apply();
    }

    public void setSelectedLang(Context context, String val) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("keypad_sel_lang", val);
        editor.apply();
    }

    public String getSelectedLang(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        // Stores a short language code and returns "hi" until set. getLanguage() and
        // getLastSelectedLanguage() work with full names such as "hindi" instead.
        String selecedtLang = settings.getString("keypad_sel_lang", "hi");
        return selecedtLang;
    }

    //Save Theme Image
    public void setThemeImage(Context context, String val) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("theme_image", val);
        editor.apply();
    }

    /**
     * Decodes R.drawable.cake, compresses it to PNG and Base64-encodes it on every call, even when
     * a stored theme image exists, because the default string is built before the lookup. The
     * result is either the string stored by setThemeImage() or that encoded drawable.
     */
    public String getThemeImage(Context context) {
        Bitmap icon = BitmapFactory.decodeResource(IndicaApplication.sContext.getResources(), R.drawable.cake);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 does not change the bytes.
        icon.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] bArray = bos.toByteArray();
        // Base64.DEFAULT adds line breaks, so the default string contains newlines that a decoder
        // must accept.
        String encodedImageString = Base64.encodeToString(bArray, Base64.DEFAULT);
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        String selectedTheme = settings.getString("theme_image", encodedImageString);
        return selectedTheme;
    }

    //Is Theme Customised
    public void setCustomTheme(Context context, Boolean val) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // val is unboxed for putBoolean, so a null argument throws.
        editor.putBoolean("is_custom_theme", val);
        editor.apply();
    }

    public Boolean geCustomTheme(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        Boolean isThemeCustom = settings.getBoolean("is_custom_theme", false);
        return isThemeCustom;
    }

    //Save key color
    public void setKeyColor(Context context, Integer val) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // val is unboxed for putInt, so it must not be null.
        editor.putInt("selected_key_color", val);
        editor.apply();
    }

    public Integer getKeyColor(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        // Returns -1 when no color is stored, which is the same int as opaque white, 0xFFFFFFFF.
        Integer key_color = settings.getInt("selected_key_color", -1);
        return key_color;
    }

    //last selected language, stored under the "hindi" key
    public void setLastSelectedLanguage(Context context, String lang){
        SharedPreferences sharedPreferences =context.getSharedPreferences("MOX_Prefs",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        // This writes to MOX_Prefs, not to the default preferences read by getLanguage(), so the
        // two language getters can return different values.
        editor.putString("hindi",lang);
        editor.apply();
    }
    public String getLastSelectedLanguage(Context context){

        SharedPreferences sharedPreferences =context.getSharedPreferences("MOX_Prefs",Context.MODE_PRIVATE);
        // Returns "hindi" both when the key is missing and when that name was stored, because the
        // key and the fallback are the same text.
        String language=sharedPreferences.getString("hindi","hindi");
        return language;
    }
    public void setDomainName(Context context, String domain)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences("MOX_Prefs",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("domain_name",domain);
        editor.apply();

    }
    public String getDomainName(Context context){
        SharedPreferences sharedPreferences =context.getSharedPreferences("MOX_Prefs",Context.MODE_PRIVATE);
        // Falls back to the R.string.domain_name resource, read through IndicaApplication.sContext
        // rather than the context argument. The resource is fetched on every call, even when a
        // stored value exists, because Java evaluates the argument first.
        String domainName=sharedPreferences.getString("domain_name", IndicaApplication.sContext.getResources().getString(R.string.domain_name));
        return domainName;
    }

    //check for firsttime while loading topics
    public boolean getFirstTimeSubs(Context context)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences("MOX_Prefs",Context.MODE_PRIVATE);
        // This is the only boolean getter in the class whose default is true, so it reports a
        // first time until setFirstTimeSubs(context, false) is called.
        boolean isFirstTime=sharedPreferences.getBoolean("topic_subs_first_time", true);
        return isFirstTime;

    }
    public void setFirstTimeSubs(Context context,boolean val)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences("MOX_Prefs",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putBoolean("topic_subs_first_time", val);
        editor.apply();
    }

    //get max id of topic
    public int getMaxTopicId(Context context)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences("MOX_Prefs",Context.MODE_PRIVATE);
        // Returns 0 until setmaxTopicId() stores a value.
        int max=sharedPreferences.getInt("max_id_topic", 0);
        return max;

    }
    public void setmaxTopicId(Context context,int val)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences("MOX_Prefs",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        // Overwrites the stored value unconditionally, with no comparison against the current
        // maximum.
        editor.putInt("max_id_topic", val);
        editor.apply();
    }
    public boolean getIsNewTopic(Context context)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences("MOX_Prefs",Context.MODE_PRIVATE);
        // Returns false while unset; setIsNewTopic() is the only writer of this key in the class.
        boolean isnewtopic=sharedPreferences.getBoolean("is_new_topic", false);
        return isnewtopic;
    }
    public void setIsNewTopic(Context context,boolean val)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences("MOX_Prefs",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putBoolean("is_new_topic", val);
        editor.apply();
    }

    public boolean isTriLingual(Context context) {
        SharedPreferences sharedPreferences =context.getSharedPreferences("MOX_Prefs",Context.MODE_PRIVATE);
        // The key name comes from PrefsConst.IS_TRI_LINGUAL, and the method returns false when the
        // key is unset.
        return sharedPreferences.getBoolean(PrefsConst.IS_TRI_LINGUAL, false);

    }
    public boolean isPrefClear(Context context)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences("MOX_Prefs",Context.MODE_PRIVATE);
        // Reports only the boolean stored under PrefsConst.CLEAR_ALL_PREFERENCES and clears
        // nothing itself.
        boolean isPrefClear=sharedPreferences.getBoolean(PrefsConst.CLEAR_ALL_PREFERENCES, false);
        return isPrefClear;
    }
    public void setisPrefClear(Context context,boolean val)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences("MOX_Prefs",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putBoolean(PrefsConst.CLEAR_ALL_PREFERENCES, val);
        editor.apply();

    }
    public void setThirdLang(Context context, String val) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("third_lang", val);
        editor.apply();
    }

    public String getThirdLang(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        // Returns "mr" when no third language is stored.
        String thirdLang = settings.getString("third_lang", "mr");
        return thirdLang;
    }
    public void setToggleNo(Context context, String val) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("toggle_no", val);
        editor.apply();
    }

    public String getToggleNo(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        // The toggle number is kept as text. "1" is returned when unset, so a caller that needs an
        // int must parse it.
        String toggleNo = settings.getString("toggle_no", "1");
        return toggleNo;
    }
    public void setLangSelected(Context context,Boolean val) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // val is unboxed for putBoolean, so it must not be null.
        editor.putBoolean("lang_is_selected", val);
        editor.apply();
    }
    public Boolean isLangSelected(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MOX_Prefs", Context.MODE_PRIVATE);
        // Returns false until setLangSelected() has run.
        Boolean isLangSelected = settings.getBoolean("lang_is_selected", false);
        return isLangSelected;
    }

}
