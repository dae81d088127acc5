/*
 * Runs each start request on its own thread and ends it with stopSelf(startId), which stops the
 * service only once the latest request has finished. The work forms a chain: an empty request
 * loads the config (type 2) through UmengDataUtil, a config result saves more_url and the
 * interstitial id and fetches the three lists, and each list result goes to store. store saves the
 * pictures into a folder per list type, writes their paths into the message JSON and inserts each
 * message as its list type minus 22.
 */
package com.lanmera.api.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.lanmera.api.api.UmengBasic;
import com.lanmera.api.api.Zensabex;
import com.lanmera.api.data.MsgDatabase;
import com.lanmera.api.data.UrlUtil;
import com.lanmera.api.util.FileStore;
import com.lanmera.api.util.HttpDownloader;
import com.lanmera.api.util.Logger;
import com.lanmera.api.util.Prefs;
import com.lanmera.api.util.StoragePath;
import com.lanmera.api.util.UmengDataUtil;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the promotion data off the main thread. With no values it loads the current config; with
 * a config's c_info (type 2) it fetches the message lists; with a parsed list (23 full screen,
 * 24 exit, 25 banner) it downloads the pictures and stores the messages as type "1", "2" or "3".
 */
public class GSer extends Service {
    private static final String TAG = "GSer";
    /**
     * Picture keys of apk_econ; a saved picture is recorded under the same key with _url changed
     * to _path, for example b_image_url becomes b_image_path, which AdsUtil reads.
     */
    private static final String[] PICTURES = {"a_image_url", "v_image_url", "b_image_url"};
    public static boolean cacheUrls = true;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        new Thread(new Runnable() {
            public void run() {
                handle(intent);
                stopSelf(startId);
            }
        }).start();
        // A killed process does not bring the service back, so pending work is dropped rather than
        // redone.
        return START_NOT_STICKY;
    }

    private void handle(Intent intent) {
        // A null intent is handled like a request with no values.
        String values = intent == null ? null : intent.getStringExtra("values");
        if (TextUtils.isEmpty(values)) {
            UmengDataUtil.loadDataForType(this, 2);
            return;
        }
        int type = intent.getIntExtra("type", 0);
        try {
            if (type == 2) {
                JSONObject info = new JSONObject(values);
                Prefs.putString(this, "more_url", info.optString("more_url"));
                UmengBasic.CURRENT_ADMOB_INTERSTITIAL_ID = info.optString("admob_i");
                // Each fetch is keyed by its list type, so its result returns here as type 23, 24
                // or 25.
                UmengDataUtil.fetchData(this, info.optString("full_url"), 23);
                UmengDataUtil.fetchData(this, info.optString("exit_url"), 24);
                UmengDataUtil.fetchData(this, info.optString("banner_url"), 25);
            } else {
                store(new JSONArray(values), type);
            }
        } catch (JSONException e) {
            Logger.debug(TAG, "unreadable values of type " + type, e);
        }
    }

    private void store(JSONArray messages, int type) throws JSONException {
        String dir = StoragePath.getDir(this, String.valueOf(type));
        JSONObject content = null;
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            // A message missing m_content, msg_content or apk_econ throws and ends the whole loop,
            // but messages inserted before it stay stored.
            content = message.getJSONObject("m_content").getJSONObject("msg_content");
            JSONObject econ = content.getJSONObject("apk_econ");
            for (String key : PICTURES) {
                String url = econ.optString(key);
                // Only http or https urls are fetched, with a 5 s connect timeout, a 5000 ms read
                // timeout and 2 tries; a failed download adds no _path key, which readers treat as
                // no picture.
                byte[] picture = UrlUtil.isValid(url) ? HttpDownloader.download(url, 5, 5000L, 2) : null;
                String path = dir + message.optString("msg_id") + "_" + key;
                try {
                    if (picture != null) {
                        FileStore.write(path, picture, this);
                        // econ is part of message, so the path ends up in the JSON that is
                        // inserted below.
                        econ.put(key.replace("_url", "_path"), path);
                    }
                } catch (IOException e) {
                    Logger.debug(TAG, "cannot save " + path, e);
                }
            }
            // Subtracting 22 maps list types 23, 24 and 25 to stored types "1", "2" and "3"; for
            // example a banner list (25) is stored as "3".
            MsgDatabase.getInstance(this).insert(String.valueOf(type - 22), message.optString("msg_id"), message.toString());
        }
        // content holds the last message of the list, so a list posts at most one notification.
        if (content != null && Zensabex.notificationShow) {
            notify(content);
        }
    }

    /**
     * One notification for the newest message; a tap opens its url.
     */
    private void notify(JSONObject content) {
        JSONObject econ = content.optJSONObject("apk_econ");
        CharSequence title = econ.optString("a_title");
        // A message with no title uses the app's label instead.
        if (TextUtils.isEmpty(title)) {
            title = getApplicationInfo().loadLabel(getPackageManager());
        }
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notifications need a channel, and creating one with an id that already exists does not
        // add a second one.
        manager.createNotificationChannel(new NotificationChannel(TAG, "Promotion", NotificationManager.IMPORTANCE_DEFAULT));
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(content.optString("apk_url")));
        Notification notification = new Notification.Builder(this, TAG)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setContentTitle(title)
                .setContentText(econ.optString("a_info"))
                .setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build();
        // The fixed id 1 makes each new notification replace the previous one.
        manager.notify(1, notification);
    }
}
