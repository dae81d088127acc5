package com.ads.api.manager.interstitial;

import com.ads.api.manager.AdLog;
import com.google.android.gms.ads.AdListener;

/**
 * Forwards AdMob events to the owner's callback and drives the show-when-loaded flag.
 */
final class InterstitialListener extends AdListener {
    final AdmobInterstitial owner;

    InterstitialListener(AdmobInterstitial owner) {
        this.owner = owner;
    }

    /**
     * Called when the interstitial is closed; schedules loading of the next one.
     */
    public final void onAdClosed() {
        super.onAdClosed();
        AdLog.verbose("AdmobInterstitial", "~~Admob Interstitial  Ad Closed");
        if (this.owner.callback != null) {
            this.owner.callback.onAdClosed();
        }
        // Clears the pending show and preloads the next ad so a later show can be instant.
        this.owner.showWhenLoaded = false;
        owner.scheduleLoad();
    }

    public final void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        AdLog.verbose("AdmobInterstitial", "~~Admob Interstitial  Ad FailedToLoad");
        // No retry happens here; the next load comes only from a later show or close.
        if (this.owner.callback != null) {
            this.owner.callback.onAdFailed();
        }
    }

    public final void onAdLeftApplication() {
        super.onAdLeftApplication();
        AdLog.verbose("AdmobInterstitial", "~~Admob Interstitial  Ad  LeftApplication");
    }

    /**
     * Called when an ad is loaded and ready to be displayed.
     */
    public final void onAdLoaded() {
        super.onAdLoaded();
        // Fulfills a show request that came in before the ad was ready.
        if (owner.showWhenLoaded) {
            this.owner.interstitialAd.show();
        }
        if (this.owner.callback != null) {
            this.owner.callback.onAdLoaded();
        }
        AdLog.verbose("AdmobInterstitial", "~~Admob Interstitial  Ad  load.");
    }

    /**
     * Called when an Activity is created in front of the app (e.g. an overlay
     * for interstitial ads) and is about to cover the app. This is a hook that
     * can be used to pause key processes (such as a game).
     */
    public final void onAdOpened() {
        super.onAdOpened();
        AdLog.verbose("AdmobInterstitial", "~~Admob Interstitial ad open  ");
        if (this.owner.callback != null) {
            this.owner.callback.onAdOpened();
        }
        // Cleared once the ad is on screen so a later load does not show it again.
        this.owner.showWhenLoaded = false;
    }


}
