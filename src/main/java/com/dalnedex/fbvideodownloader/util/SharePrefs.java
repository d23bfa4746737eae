/*
 * Wraps the "SharePrefs" preferences file in a single process-wide instance. The first getInstance
 * call creates it from that caller's application context, and later calls return the same instance
 * whatever context they pass. putBoolean writes in the background through apply.
 */
package com.dalnedex.fbvideodownloader.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefs {
    public static final String ISSHOWBROWSE = "isShowBrowse";
    private static SharePrefs instance;
    private final SharedPreferences sharedPreferences;

    private SharePrefs(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences("SharePrefs", Context.MODE_PRIVATE);
    }

    public static SharePrefs getInstance(Context context) {
        if (instance == null) {
            instance = new SharePrefs(context);
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
