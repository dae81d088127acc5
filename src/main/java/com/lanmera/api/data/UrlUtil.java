package com.lanmera.api.data;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanmera.api.util.Logger;

public final class UrlUtil {

    /**
     * True for an http or https url.
     */
    public static boolean isValid(String url) {
        // Case-insensitive, and no whitespace is allowed after the scheme. For example, an HTTPS
        // scheme in capitals passes, while ftp, any space or null fail.
        return url != null && url.matches("(?i)https?://\\S+");
    }

    /**
     * Opens the url with the app that views it, such as the browser or the store.
     */
    public static void open(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets a context that is not an activity, such as GSer, start it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the url, only a warning is logged.
            Logger.warn("UrlUtil", "nothing opens " + url);
        }
    }
}
