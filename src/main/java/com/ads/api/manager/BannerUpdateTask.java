/*
 * Posted by BannerManager.onAdLoaded and limited by updateInterval. Once the interval has passed,
 * it swaps in a fresh AdmobBanner only when location ads are off and bannerId differs from
 * AdmobBanner.BANNER_ID: it removes and destroys the tagged banner, then calls loadBanner.
 * Otherwise it keeps the current banner.
 */
package com.ads.api.manager;

import com.ads.api.api.AdsBasic;
import com.ads.api.manager.banner.AdmobBanner;

final class BannerUpdateTask implements Runnable {
    final BannerManager banner;

    BannerUpdateTask(BannerManager banner) {
        this.banner = banner;
    }

    @Override
    public final void run() {
        long currentTime = System.currentTimeMillis();
        // For example, with lastUpdateTime 10000, a load at 14000 gives 4000, which is not over
        // 6000, so nothing happens; a load at 17000 gives 7000 and runs the check.
        if (currentTime - banner.lastUpdateTime > banner.updateInterval) {
            AdLog.debug("_EBManager", "check Content....");
            AdLog.debug("_EBManager", "current banner id : " + banner.bannerId);
            AppUtil.isLocale(banner.activity, "zh_cn");
            if (!AdsBasic.OPEN_LOCALTION_ADS && banner.bannerId != AdmobBanner.BANNER_ID) {
                AdLog.debug("_EBManager", "banner update content to admob .. \n");
                try {
                    if (banner.container != null) {
                        Object bannerObject = banner.container.getTag();
                        if (bannerObject instanceof AdmobBanner) {
                            AdmobBanner admobBanner = (AdmobBanner) bannerObject;
                            banner.container.removeView(admobBanner.getView());
                            admobBanner.destroy();
                        }
                    }
                } catch (Exception e) {
                    AdLog.error("_EBManager", "banner remove content .. \n", e);
                }
                banner.loadBanner();
            } else {
                AdLog.debug("_EBManager", "banner don't update content to other,keep current .. \n");
            }
            // Updated on both branches, so the next check waits another full interval.
            banner.lastUpdateTime = currentTime;
        }
    }
}
