package com.ads.api.manager;

import android.content.Context;
import android.provider.Settings;

import java.util.Locale;

public final class AppUtil {

    /**
     * ANDROID_ID differs by device and can change after a factory reset.
     */
    public static String getUserId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * True when the device locale, as language_country, is the given one, e.g. "zh_cn".
     */
    public static boolean isLocale(Context context, String locale) {
        // Only the first locale of the list is compared. For example, en and US give "en_US",
        // which matches "en_us".
        Locale current = context.getResources().getConfiguration().getLocales().get(0);
        return (current.getLanguage() + "_" + current.getCountry()).equalsIgnoreCase(locale);
    }
}
