/*
 * Stores app settings as strings in one private SharedPreferences file. Language and night-mode
 * state use fixed keys and dedicated setters and getters. Any other value, such as the ad keys
 * declared here, can be saved and read by name through putString and getString. Every read and
 * write goes through the preferences opened in the constructor.
 */
package com.dalnedex.fbvideodownloader.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppLangSessionManager {
    private static final String PREFER_NAME = "AppLangPref";
    /**
     * This is the preference key, not a default value: the language is stored under the key "en".
     */
    public static final String KEY_APP_LANGUAGE = "en";
    /**
     * Likewise a key name: the night-mode state is stored under "no".
     */
    public static final String KEY_IS_NIGHT_MODE = "no";

    public static String KEY_TABLE_AD_FB_SETTING = "AdsSettingsFB";


    public static String KEY_ADMOB_OR_FB = "admobOrFb";
    public static String KEY_ADMOB_APP_ID = "admobAppID";
    public static String KEY_ADMOB_INTERSTITIAL_AD_ID = "admobInterstitialAdID";
    public static String KEY_ADMOB_BANNER_AD_ID = "admobBannerAdID";
    public static String KEY_ADMOB_NATIVE_AD_ID = "admobNativeAdID";

    public static String KEY_FB_INTERSTITIAL_AD_ID = "fbInterstitialAdID";
    public static String KEY_FB_BANNER_AD_ID = "fbBannerAdID";
    public static String KEY_FB_NATIVE_AD_ID = "fbNativeAdID";
    public static String KEY_FB_NATIVE_BANNER_AD_ID = "fbNativeBannerAdID";

    // Shared Preferences
    SharedPreferences pref;

    // Editor
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared Pref mode
    int PRIVATE_MODE = 0;


    public AppLangSessionManager(Context context)
    {
        this._context = context;
        // Mode 0 equals Context.MODE_PRIVATE, so other apps cannot read the file.
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    // Night Mode

    public void setNightMode(String state) {
        editor.putString(KEY_IS_NIGHT_MODE, state);
        // commit() writes synchronously, so the value is saved before the method returns.
        editor.commit();
    }

    // Language App Method

    public void setLanguage(String languageName)
    {
        editor.putString(KEY_APP_LANGUAGE, languageName);
        editor.commit();
    }
    public String getLanguage()
    {
        // Returns null until setLanguage has run.
        return pref.getString(KEY_APP_LANGUAGE, null);
    }
    public String isNightModeOn()
    {
        return pref.getString(KEY_IS_NIGHT_MODE, null);
    }





    public void putString(String key, String value) {

        // Uses a fresh editor and apply(), which writes in the background, unlike the commit()
        // setters above.
        pref.edit().putString(key, value).apply();

    }
    public String getString(String key) {
        // An unset key returns an empty string rather than null.
        return pref.getString(key, "");
    }

}
