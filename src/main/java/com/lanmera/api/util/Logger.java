/*
 * Static wrappers that pass a tag and message straight to android.util.Log; notice writes at the
 * same info level as info, and trace at the same verbose level as verbose, so the level alone
 * doesn't tell their output apart.
 */
package com.lanmera.api.util;

import android.util.Log;

/**
 * Log levels of the promotion code, written to android.util.Log.
 */
public final class Logger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void notice(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void trace(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
