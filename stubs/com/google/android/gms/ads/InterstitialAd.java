// Stand-in for the AdMob SDK's InterstitialAd (no ad network here): a load succeeds when an ad unit
// id is set, and show() reports the ad opened and then closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public final class InterstitialAd {
    private static final String TAG = "AdMobStub";
    private String adUnitId;
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "interstitial loadAd unit=" + adUnitId + " testDevices=" + request.testDevices);
        loaded = !TextUtils.isEmpty(adUnitId);
        if (loaded) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(1);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Opens and closes at once. In AdMob, onAdClosed waits until the user dismisses the ad.
     */
    public void show() {
        Log.i(TAG, "interstitial show loaded=" + loaded);
        if (loaded) {
            loaded = false;
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
