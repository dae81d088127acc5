package com.ads.api.manager;

/**
 * Ad events that a banner or interstitial reports to its manager.
 */
public interface AdCallback {
    void onAdLoaded();

    /**
     * Called on any load error; the AdMob error code is not passed on.
     */
    void onAdFailed();

    void onAdOpened();

    void onAdClosed();
}
