/*
 * Runnable that registers a ConfigListener bound to this task before asking the game agent to
 * update its online configuration. Any exception is logged and not rethrown.
 */
package com.lanmera.api.api;

import android.content.Context;

import com.umeng.analytics.game.UMGameAgent;
import com.lanmera.api.util.Logger;

final class ConfigLoadTask implements Runnable {

    final Context context;

    ConfigLoadTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            UMGameAgent.setOnlineConfigureListener(new ConfigListener(this));
            UMGameAgent.updateOnlineConfig(context);
        } catch (Exception e) {
            Logger.debug(UmengBasic.TAG, "LoadUmengData error.", e);
        }
    }
}
