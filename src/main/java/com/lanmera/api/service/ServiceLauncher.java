package com.lanmera.api.service;

import android.content.Context;
import android.content.Intent;

public final class ServiceLauncher {

    /**
     * Starts GSer to load the data of the current config.
     */
    public static void start(Context context) {
        // No values extra, so GSer takes its load-current-config branch.
        context.startService(new Intent(context, GSer.class));
    }

    /**
     * Starts GSer to go on with the values that a data task of the type fetched.
     */
    public static void start(Context context, String action, int type, String id, String url, String values) {
        Intent intent = new Intent(context, GSer.class);
        intent.putExtra("action", action);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("url", url);
        // GSer reads only type and values; action, id and url are carried along unused.
        intent.putExtra("values", values);
        context.startService(intent);
    }
}
