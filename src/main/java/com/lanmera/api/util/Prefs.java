/*
 * Reads and writes one private SharedPreferences file, lanmera_prefs, looking it up again from the
 * given context on every call.
 */
package com.lanmera.api.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The promotion code's one preferences file.
 */
public final class Prefs {

    /**
     * Package-private so that SharedPrefs can bind this same file once in its init.
     */
    static SharedPreferences get(Context context) {
        return context.getSharedPreferences("lanmera_prefs", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return get(context).getInt(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return get(context).getString(key, defValue);
    }

    /**
     * apply updates the in-memory map at once and writes to disk later, so a getString right after
     * already sees the new value.
     */
    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }
}
