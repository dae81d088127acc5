/*
 * Runs on the UI thread for InterstitialManager.show. It recreates the interstitial if it is null,
 * then asks it to show, which either displays a loaded ad or marks it to be shown once loaded.
 */
package com.ads.api.manager;

import com.ads.api.api.AdsBasic;
import com.ads.api.manager.interstitial.AdmobInterstitial;

final class ShowInterstitialTask implements Runnable {
    final InterstitialManager manager;

    ShowInterstitialTask(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (AdsBasic.OPEN_LOCALTION_ADS) {
            AppUtil.isLocale(manager.activity, "zh_cn");
        }
        AdLog.info("_EIManager", "show admob interstitial.");
        if (manager.interstitial == null) {
            manager.interstitial = new AdmobInterstitial(manager.activity, manager);
        }
        manager.interstitial.show();
    }
}
