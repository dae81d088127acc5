/*
 * Runnable, started on its own thread by UmengDataUtil.startDataTask, that handles one data type
 * code (2, 23, 24 or 25) and its url. A url of "-" is a close action: it resets the stored update
 * time and, for 23, 24 and 25, clears message type "1", "2" or "3" from MsgDatabase and deletes
 * that type's storage directory. Any other url is downloaded, parsed as JSON and its "c_info"
 * taken. For 23–25 this happens only when "u_time" changed, and then old messages are cleared, the
 * update time is saved in Prefs and entries are converted. A non-empty result goes to
 * ServiceLauncher.start with the type.
 */
package com.lanmera.api.util;

import android.content.Context;
import android.text.TextUtils;

import com.lanmera.api.data.MsgDatabase;
import com.lanmera.api.service.ServiceLauncher;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

final class DataTask implements Runnable {

    /**
     * Remote data url, or "-" for a close action.
     */
    final String url;
    final int type;
    final Context context;
    /**
     * The type as a string; it names the storage directory that is written and deleted.
     */
    final String typeKey;

    DataTask(String url, int type, Context context, String typeKey) {
        this.url = url;
        this.type = type;
        this.context = context;
        this.typeKey = typeKey;
    }

    @Override
    public final void run() {
        if ("-".equals(url)) {
            // Close ACTION
            Logger.warn("UmengUtil", "Close ACTION");
            // Sets the stored time to "null", so the next download whose "u_time" is not "null"
            // counts as new.
            UmengDataUtil.resetUpdateTime(type);
            switch (type) {
                case 23:
                    // 关闭 MSG_TYPE_FULL_SCREEN, type = 1
                    if (("-".equals(url))) {
                        try {
                            MsgDatabase.getInstance(context).clearType("1");
                            // Same directory that downloadData writes "data_m" into for this
                            // typeKey.
                            FileStore.delete(StoragePath.getDir(context, typeKey));
                            Logger.warn("UmengUtil", " 关闭 MSG_TYPE_FULL_SCREEN");
                        } catch (Exception e) {
                            Logger.debug("UmengUtil", " 关闭 MSG_TYPE_FULL_SCREEN", e);
                        }
                    }
                    break;

                case 24:
                    // 关闭 MSG_TYPE_EXIT, type = 2
                    if (("-".equals(url))) {
                        try {
                            MsgDatabase.getInstance(context).clearType("2");
                            FileStore.delete(StoragePath.getDir(context, typeKey));
                            Logger.warn("UmengUtil", " 关闭 MSG_TYPE_EXIT");
                        }catch (Exception e) {
                            Logger.debug("UmengUtil", " 关闭 MSG_TYPE_EXIT", e);
                        }
                    }
                    break;

                case 25:
                    // 关闭 MSG_TYPE_BANNER, type = 3
                    if (("-".equals(url))) {
                        try {
                            MsgDatabase.getInstance(context).clearType("3");
                            FileStore.delete(StoragePath.getDir(context, typeKey));
                            Logger.warn("UmengUtil", " 关闭 MSG_TYPE_BANNER");
                        }catch (Exception e) {
                            Logger.debug("UmengUtil", " 关闭 MSG_TYPE_BANNER", e);
                        }
                    }
                    break;
            }
            // A close action never downloads anything.
            return;
        }
        // An empty path means an invalid url, a failed download or a write error, and then nothing
        // else happens.
        String dataPath = UmengDataUtil.downloadData(url, typeKey, "data_m", context);
        Logger.warn("UmengUtil", "dataPath : " + dataPath);
        if (!TextUtils.isEmpty(dataPath)) {
            try {
                String content = UmengDataUtil.readFileText(dataPath);
                if (!TextUtils.isEmpty(content)) {
                    JSONObject jsonObj = new JSONObject(content);
                    String values = "";
                    // Formatted up front but saved only when an update is accepted.
                    String time = DateUtil.DATE_FORMAT.format(new Date());
                    switch (type) {
                        case 2 :
                            // Type 2 skips the update time check and forwards the "c_info" object
                            // as it stands; a missing key throws JSONException, caught below.
                            values = jsonObj.getJSONObject("c_info").toString();
                            break;

                        case 23:
                            // checkUpdateTime also stores the new "u_time", so a second run on the
                            // same data is skipped; old messages are cleared and the time is saved
                            // before "c_info" is parsed.
                            if (UmengDataUtil.checkUpdateTime(type, jsonObj)) {
                                MsgDatabase.getInstance(context).clearType("1");
                                Prefs.putString(context, "update_firstscreen_time", time);
                                values = UmengDataUtil.parseFullJson(jsonObj.getJSONArray("c_info"));
                            } else {
                                Logger.info("UmengUtil", " 不需要更新 MSG_TYPE_FULL_SCREEN");
                            }
                            break;

                        case 24:
                            if (UmengDataUtil.checkUpdateTime(type, jsonObj)) {
                                MsgDatabase.getInstance(context).clearType("2");
                                Prefs.putString(context, "update_eixt_time", time);
                                values = UmengDataUtil.parseExitJson(jsonObj.getJSONArray("c_info"));
                            } else {
                                Logger.info("UmengUtil", "");
                            }
                            break;

                        case 25:
                            if (UmengDataUtil.checkUpdateTime(type, jsonObj)) {
                                MsgDatabase.getInstance(context).clearType("3");
                                Prefs.putString(context, "update_banner_time", time);
                                values = UmengDataUtil.parseBannerJson(jsonObj.getJSONArray("c_info"));
                            } else {
                                Logger.info("UmengUtil", "");
                            }
                            break;

                        default:
                            break;
                    }
                    // Empty values come from an unchanged time or an unknown type; an empty
                    // "c_info" array still gives "[]", which is non-empty and starts the service.
                    if (!TextUtils.isEmpty(values)) {
                        Logger.warn("UmengUtil", "cinfo values is  : " + values);
                        ServiceLauncher.start(context, "", type, "", "", values);
                    } else {
                        Logger.warn("UmengUtil",
                                "cinfo values is null, type = " + type);
                    }
                }
                Logger.verbose("UmengUtil", "type :" + type + ", content : " + content);
            } catch (JSONException e) {
                Logger.debug("UmengUtil", "", e);
            }
        }
    }
}
