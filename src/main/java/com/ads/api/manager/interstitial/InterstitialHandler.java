/*
 * Carries out the three AdmobInterstitial messages on the owner's handler thread, so every access
 * to interstitialAd happens one message at a time. Init picks an ad unit id, builds the
 * InterstitialAd and schedules a load. Load requests an ad if one exists. Show displays a loaded
 * ad; otherwise it sets showWhenLoaded and reloads, first creating the ad the way init does if it
 * is missing.
 */
package com.ads.api.manager.interstitial;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ads.api.api.AdsBasic;
import com.ads.api.manager.AdLog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lanmera.api.api.UmengBasic;

final class InterstitialHandler extends Handler {
    final AdmobInterstitial owner;

    InterstitialHandler(AdmobInterstitial owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        String id;
        switch (msg.what) {
            // Does nothing if init could not build the ad because no ad unit id was available.
            case AdmobInterstitial.loadMessage:
                if (owner.interstitialAd != null) {
                    AdLog.verbose("AdmobInterstitial", "~~Admob Interstitial handler loading.");
                    owner.interstitialAd.loadAd(new AdRequest.Builder().build());
                }
                break;
            case AdmobInterstitial.initMessage:
                AdLog.verbose("AdmobInterstitial", "~~Admob Interstitial handler init.");
                // Id order: the Umeng-provided id first, then AdsBasic.ADMOB_INTERSTITIAL_ID, then
                // the default already in adUnitId. For example, an empty Umeng id and a non-empty
                // AdsBasic id selects the AdsBasic id.
                if (TextUtils.isEmpty(UmengBasic.CURRENT_ADMOB_INTERSTITIAL_ID)) {
                    id = AdsBasic.ADMOB_INTERSTITIAL_ID;
                }
                else {
                    id = UmengBasic.CURRENT_ADMOB_INTERSTITIAL_ID;
                }
                if (!TextUtils.isEmpty(id)) {
                    owner.adUnitId = id;
                }
                if (!TextUtils.isEmpty(owner.adUnitId)) {
                    owner.interstitialAd = new InterstitialAd(owner.activity);
                    owner.interstitialAd.setAdUnitId(owner.adUnitId);
                    owner.interstitialAd.setAdListener(owner.listener);
                }
                // Scheduled even when no ad was built; the load step then does nothing.
                owner.scheduleLoad();
                break;
            case AdmobInterstitial.showMessage:
                if (owner.interstitialAd != null) {
                    if (owner.interstitialAd.isLoaded()) {
                        AdLog.verbose("AdmobInterstitial", "~~Admob Interstitial handler show.");
                        owner.interstitialAd.show();
                    }
                    else {
                        // Not ready yet: the request is remembered and a reload runs after 300 ms,
                        // after which InterstitialListener.onAdLoaded shows the ad.
                        owner.showWhenLoaded = true;
                        owner.scheduleLoad();
                    }
                } else {
                    // No ad object exists yet: this repeats the init setup, with showWhenLoaded
                    // set first so the new ad is shown as soon as it loads.
                    owner.showWhenLoaded = true;
                    if (TextUtils.isEmpty(UmengBasic.CURRENT_ADMOB_INTERSTITIAL_ID)) {
                        id = AdsBasic.ADMOB_INTERSTITIAL_ID;
                    }
                    else {
                        id = UmengBasic.CURRENT_ADMOB_INTERSTITIAL_ID;
                    }
                    if (!TextUtils.isEmpty(id)) {
                        owner.adUnitId = id;
                    }
                    if (!TextUtils.isEmpty(owner.adUnitId)) {
                        owner.interstitialAd = new InterstitialAd(owner.activity);
                        owner.interstitialAd.setAdUnitId(owner.adUnitId);
                        owner.interstitialAd.setAdListener(owner.listener);
                    }
                    owner.scheduleLoad();
                }
                break;
        }
    }
}
