/*
 * Runnable that passes the stored context to UMGameAgent.onKillProcess, so the call can be posted
 * or scheduled like any other task.
 */
package com.lanmera.api.api;

import android.content.Context;

import com.umeng.analytics.game.UMGameAgent;

final class KillProcessTask implements Runnable {

    final Context context;

    KillProcessTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        UMGameAgent.onKillProcess(context);
    }
}
