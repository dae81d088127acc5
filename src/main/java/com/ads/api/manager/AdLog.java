/*
 * A static switch around android.util.Log: each level method forwards the tag and message only
 * while enabled is true, and getTag gives the simple name of a class for use as a tag.
 */
package com.ads.api.manager;

import android.util.Log;

/**
 * Writes to android.util.Log while enabled; Admeng.onCreate sets enabled from AdsBasic.OPEN_LOG.
 */
public final class AdLog {
    /**
     * Starts true, so anything logged before the switch is changed is written.
     */
    public static boolean enabled = true;

    public static String getTag(Class<?> type) {
        return type.getSimpleName();
    }

    public static void debug(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (enabled) Log.w(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (enabled) Log.v(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (enabled) Log.e(tag, msg, tr);
    }
}
