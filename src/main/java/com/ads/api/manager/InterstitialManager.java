/*
 * Holds one AdmobInterstitial, created when this manager is built, and receives its callbacks.
 * show moves the request to the UI thread through ShowInterstitialTask. Only onAdOpened does
 * anything: it updates a counter in Admeng's shared AdsUtil.
 */
package com.ads.api.manager;

import android.app.Activity;

import com.ads.api.api.Admeng;
import com.ads.api.api.AdsBasic;
import com.ads.api.manager.interstitial.AdmobInterstitial;

public final class InterstitialManager implements AdCallback {
    Activity activity;
    AdmobInterstitial interstitial;

    public InterstitialManager(Activity activity) {
        this.activity = activity;
        if (AdsBasic.OPEN_LOCALTION_ADS) {
            AppUtil.isLocale(activity, "zh_cn");
        }
        if (interstitial == null) {
            interstitial = new AdmobInterstitial(activity, this);
        }
    }

    @Override
    public final void onAdLoaded() {

    }

    @Override
    public final void onAdFailed() {

    }

    @Override
    public final void onAdOpened() {
        // Counts openings in the shared AdsUtil; getAdUtil throws if Admeng.onCreate has not run.
        Admeng.getAdUtil().interstitialOpenCount++;
    }

    @Override
    public final void onAdClosed() {

    }

    public final void show() {
        activity.runOnUiThread(new ShowInterstitialTask(this));
    }

}
