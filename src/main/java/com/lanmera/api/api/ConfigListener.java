/*
 * Reacts to the online parameters that arrive after ConfigLoadTask asks for them, comparing the
 * "config_url" parameter with the stored data config url. When the parameter is empty or "-" and
 * the stored url differs from the default url, or when a valid new url differs from the stored
 * one, it clears stored data, records the new url, reinitialises storage paths and starts the
 * service, in that order. Every other case leaves stored data untouched.
 */
package com.lanmera.api.api;

import android.text.TextUtils;

import com.umeng.analytics.game.UMGameAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;
import com.lanmera.api.data.UrlUtil;
import com.lanmera.api.service.ServiceLauncher;
import com.lanmera.api.util.Logger;
import com.lanmera.api.util.StoragePath;

import org.json.JSONObject;

final class ConfigListener implements UmengOnlineConfigureListener {

    /**
     * Gives this listener the context of the task that registered it.
     */
    final ConfigLoadTask task;

    ConfigListener(ConfigLoadTask task) {
        this.task = task;
    }

    @Override
    public final void onDataReceived(JSONObject jsonObj) {
        // A null payload becomes "" and is skipped; an empty JSON object still prints as "{}" and
        // goes on.
        String params = jsonObj != null ? jsonObj.toString() : "";
        if (!TextUtils.isEmpty(params)) {
            Logger.debug(UmengBasic.TAG , "");
            String newconfig = UMGameAgent.getConfigParams(task.context, "config_url");
            String currentDataUrl = UmengBasic.getDataConfigUrl(task.context);
            String defaultConfigUrl = UmengBasic.getDefaultConfigUrl(task.context);
            Logger.debug(UmengBasic.TAG , "Umeng Config Url : " + newconfig);
            try {
                // A missing parameter and "-" are treated alike, and "-" is what gets stored in
                // that case.
                if (TextUtils.isEmpty(newconfig) || "-".equals(newconfig)) {
                    // If the stored url already equals the default url, nothing is reset and only
                    // a warning is logged.
                    if (!defaultConfigUrl.equals(currentDataUrl)) {
                        UmengBasic.clearData(task.context);
                        UmengBasic.setDataConfigUrl(task.context, "-");
                        StoragePath.init(task.context);
                        ServiceLauncher.start(task.context);
                    } else {
                        Logger.warn(UmengBasic.TAG , "config did not repace.  >>>>>><<<<<<");
                    }
                } else {
                    // An unchanged url is ignored, and a changed url that fails UrlUtil.isValid is
                    // ignored too, so the old data stays.
                    if (!currentDataUrl.equals(newconfig)) {
                        if (UrlUtil.isValid(newconfig)) {
                            Logger.debug(UmengBasic.TAG , "Clear Old data >>>>><<<<<<");
                            UmengBasic.clearData(task.context);
                            UmengBasic.setDataConfigUrl(task.context, newconfig);
                            StoragePath.init(task.context);
                            ServiceLauncher.start(task.context);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.debug(UmengBasic.TAG , "", e);
            }

            Logger.debug(UmengBasic.TAG , "Current Config Url : " + UmengBasic.getDataConfigUrl(task.context));
        } else {
            Logger.debug(UmengBasic.TAG,
                    "");
        }
    }
}
