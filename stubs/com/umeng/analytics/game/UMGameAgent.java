// Stand-in for the Umeng game analytics SDK (no analytics server here): it logs each event and
// serves the online parameters from ONLINE_PARAMS, empty unless a test or the example fills it.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

public final class UMGameAgent {
    private static final String TAG = "UMGameAgent";
    public static final JSONObject ONLINE_PARAMS = new JSONObject();
    private static UmengOnlineConfigureListener listener;

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "setDebugMode " + debug);
    }

    public static void startLevel(String level) {
        Log.i(TAG, "startLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.i(TAG, "finishLevel " + level);
    }

    public static void failLevel(String level) {
        Log.i(TAG, "failLevel " + level);
    }

    public static void onEvent(Context context, String eventId, String value) {
        Log.i(TAG, "onEvent " + eventId + " " + value);
    }

    public static void onKillProcess(Context context) {
        Log.i(TAG, "onKillProcess");
    }

    public static void setOnlineConfigureListener(UmengOnlineConfigureListener configureListener) {
        listener = configureListener;
    }

    public static void updateOnlineConfig(Context context) {
        Log.i(TAG, "updateOnlineConfig " + ONLINE_PARAMS);
        // The listener is called synchronously inside this call, and only if one was set, whereas
        // the real SDK answers after fetching from its server.
        if (listener != null) {
            listener.onDataReceived(ONLINE_PARAMS);
        }
    }

    public static String getConfigParams(Context context, String key) {
        return ONLINE_PARAMS.optString(key, "");
    }
}
