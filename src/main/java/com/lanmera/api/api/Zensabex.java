package com.lanmera.api.api;

public final class Zensabex {
    /**
     * While true, GSer posts a notification for newly stored promotion messages.
     */
    public static boolean notificationShow = false;

    public static void setNotificationShow(boolean show) {
        notificationShow = show;
    }
}
