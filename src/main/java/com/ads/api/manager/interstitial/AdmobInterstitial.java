/*
 * Holds the state of a single AdMob interstitial whose work is done by InterstitialHandler
 * messages. Building it sends the init message, which creates the ad and schedules a load 300 ms
 * later; show sends the show message. InterstitialListener reloads after a close and shows a newly
 * loaded ad while showWhenLoaded is set.
 */
package com.ads.api.manager.interstitial;

import android.app.Activity;
import android.os.Handler;

import com.ads.api.manager.AdCallback;
import com.ads.api.manager.AdLog;
import com.ads.api.manager.AdsUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public final class AdmobInterstitial {
    InterstitialAd interstitialAd;
    /**
     * Message codes handled by InterstitialHandler.
     */
    static final int initMessage = 3007;
    static final int loadMessage = 3008;
    static final int showMessage = 3009;
    Activity activity;
    /**
     * Fallback ad unit id; init replaces it with a configured id when that id is not empty.
     */
    String adUnitId = AdsUtil.DEFAULT_INTERSTITIAL_ID;
    /**
     * Set by a show request made before the ad has loaded. InterstitialListener shows the ad on
     * load while this is true, and clears it on open or close.
     */
    boolean showWhenLoaded = false;
    AdCallback callback;
    /**
     * Handler() binds to the Looper of the constructing thread, so this object must be built on a
     * thread that has one, and all messages run there.
     */
    private Handler handler = new InterstitialHandler(this);
    AdListener listener = new InterstitialListener(this);

    /**
     * 插屏广告构造，初始化
     *
     * @param activity 为当前Activity
     * @param callback 当前广告回调
     */
    public AdmobInterstitial(Activity activity, AdCallback callback) {
        this.activity = activity;
        this.callback = callback;
        handler.sendEmptyMessage(initMessage);
    }

    public final void scheduleLoad() {
        handler.sendEmptyMessageDelayed(loadMessage, 300);
    }

    public final void show() {
        AdLog.verbose("AdmobInterstitial", "~~Admob Interstitial make show.");
        handler.sendEmptyMessage(showMessage);
    }

}
