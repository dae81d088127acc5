package com.lanmera.api.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateUtil {
    /**
     * Locale.US keeps the digits ASCII whatever the device language.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
}
