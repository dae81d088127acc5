/*
 * Runs on the thread that Admeng.onCreate starts. It applies the debug flag to Umeng game
 * analytics, initializes analytics, then sets up push with the same flag, enables it and reports
 * app start.
 */
package com.ads.api.api;

import android.app.Activity;

import com.umeng.analytics.game.UMGameAgent;
import com.umeng.message.PushAgent;

final class AnalyticsInitTask implements Runnable {
    final Activity activity;
    final boolean debugMode;

    AnalyticsInitTask(boolean debugMode, Activity activity) {
        this.debugMode = debugMode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        UMGameAgent.setDebugMode(debugMode);
        UMGameAgent.init(activity);
        PushAgent mPushAgent = PushAgent.getInstance(activity);
        mPushAgent.setDebugMode(debugMode);
        mPushAgent.enable();
        mPushAgent.onAppStart();
    }
}
