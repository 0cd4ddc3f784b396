/*
 * Every call reopens the private file app_prefs by name, so all callers share one store without
 * holding a reference to it.
 */
package com.example.web;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings kept in the app's SharedPreferences.
 */
public class PrefsStore {
    private static final String FILE_NAME = "app_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getParam(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putParam(Context context, String key, String value) {
        // apply writes to disk in the background, but getParam sees the new value at once.
        prefs(context).edit().putString(key, value).apply();
    }
}
