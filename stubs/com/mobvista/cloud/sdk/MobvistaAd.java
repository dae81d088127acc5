// Stand-in for the Mobvista SDK (no ad network here): a load succeeds at once unless loadFails is
// set, an interactive ad reports shown then closed, and the banner is a plain grey view; each call is logged.
package com.mobvista.cloud.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public final class MobvistaAd {
    private static final String TAG = "MobvistaStub";
    public static boolean loadFails = false;
    private AdListener listener;

    public MobvistaAd(Activity activity, String appId, String apiKey) {
        Log.i(TAG, "new ad app=" + appId);
    }

    public void loadAd(Activity activity, AdListener adListener, String type) {
        Log.i(TAG, "loadAd " + type);
        listener = adListener;
        if (loadFails) {
            listener.onAdFailToLoad();
        } else {
            listener.onAdLoaded();
        }
    }

    public void showInteractive(Activity activity, int index) {
        Log.i(TAG, "showInteractive " + index);
        listener.onAdShow();
        listener.onAdClose();
    }

    public View getBannerAdView(Activity activity, Object bannerListener) {
        View banner = new View(activity);
        banner.setBackgroundColor(Color.GRAY);
        banner.setMinimumHeight(50);
        return banner;
    }

    public void onDestory() {
        Log.i(TAG, "onDestory");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onStart() {
        Log.i(TAG, "onStart");
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }
}
