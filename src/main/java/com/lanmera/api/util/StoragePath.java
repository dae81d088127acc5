package com.lanmera.api.util;

import android.content.Context;

import java.io.File;

/**
 * Downloaded promotion files live in one folder under the app's files dir, a sub-folder a type.
 */
public final class StoragePath {

    public static void init(Context context) {
        new File(getDir(context, "")).mkdirs();
    }

    public static String getDir(Context context, String typeKey) {
        // Always ends with a slash, e.g. files/lanmera/23/, so callers can append a file name.
        return new File(new File(context.getFilesDir(), "lanmera"), typeKey).getPath() + "/";
    }
}
