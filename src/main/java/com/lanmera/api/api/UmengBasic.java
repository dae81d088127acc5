package com.lanmera.api.api;

import android.content.Context;
import android.text.TextUtils;

import com.lanmera.api.data.MsgDatabase;
import com.lanmera.api.service.ServiceLauncher;
import com.lanmera.api.util.FileStore;
import com.lanmera.api.util.Prefs;
import com.lanmera.api.util.SharedPrefs;
import com.lanmera.api.util.StoragePath;
import com.lanmera.api.util.UmengDataUtil;

/**
 * Where the promotion data comes from: the default config url, the current one, and the message
 * list urls that UmengDataUtil.fetchData caches as "url_" + type.
 */
public final class UmengBasic {
    public static final String TAG = "UmengBasic";
    /**
     * The interstitial id of the current config, preferred over AdsBasic.ADMOB_INTERSTITIAL_ID.
     */
    public static String CURRENT_ADMOB_INTERSTITIAL_ID = "";

    /**
     * Loads the data of the current config, then checks the online parameters for a new config.
     */
    public static void LoadUmengData(Context context) {
        // Prefs must be ready before the service and the thread read them.
        SharedPrefs.init(context);
        ServiceLauncher.start(context);
        // The config load runs on its own thread, off the caller's.
        new Thread(new ConfigLoadTask(context)).start();
    }

    public static void setDefaultConfigUrl(Context context, String url) {
        Prefs.putString(context, "url_default", url);
    }

    public static String getDefaultConfigUrl(Context context) {
        return Prefs.getString(context, "url_default", "");
    }

    public static void setDataConfigUrl(Context context, String url) {
        // The config url is cached under url_2, the key that type 2 of fetchData uses.
        Prefs.putString(context, "url_2", url);
    }

    public static String getDataConfigUrl(Context context) {
        String url = Prefs.getString(context, "url_2", "");
        // An empty cached url falls back to the default config url.
        return TextUtils.isEmpty(url) ? getDefaultConfigUrl(context) : url;
    }

    /**
     * url_23, url_24 and url_25 hold the full screen, exit and banner list urls; each is empty
     * until its first fetch.
     */
    public static String getDataFirstUrl(Context context) {
        return Prefs.getString(context, "url_23", "");
    }

    public static String getDataExitUrl(Context context) {
        return Prefs.getString(context, "url_24", "");
    }

    public static String getDataBannerUrl(Context context) {
        return Prefs.getString(context, "url_25", "");
    }

    /**
     * Drops the stored messages and their files, and forgets the lists' update times.
     */
    public static void clearData(Context context) {
        for (String type : new String[]{"1", "2", "3"}) {
            MsgDatabase.getInstance(context).clearType(type);
        }
        FileStore.delete(StoragePath.getDir(context, ""));
        for (int type : new int[]{2, 23, 24, 25}) {
            UmengDataUtil.resetUpdateTime(type);
        }
    }
}
