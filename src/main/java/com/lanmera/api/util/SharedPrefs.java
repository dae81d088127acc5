package com.lanmera.api.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The same file as Prefs, bound once by init so that code without a context can use it.
 */
public final class SharedPrefs {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = Prefs.get(context);
    }

    /**
     * Until init has run, preferences is null and both getString and putString throw
     * NullPointerException.
     */
    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
