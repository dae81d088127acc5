/*
 * Run on the UI thread by BannerManager.setVisible. It shows or hides the container and passes the
 * same flag to the AdmobBanner held in its tag.
 */
package com.ads.api.manager;

import android.view.View;

import com.ads.api.manager.banner.AdmobBanner;

final class BannerVisibilityTask implements Runnable {
    final BannerManager banner;
    final boolean visible;

    BannerVisibilityTask(BannerManager banner, boolean visible) {
        this.banner = banner;
        this.visible = visible;
    }

    @Override
    public final void run() {
        if (banner.container != null) {
            AdLog.debug("_EBManager", "banner setVisible : " + visible);
            // GONE rather than INVISIBLE, so a hidden container takes no layout space.
            banner.container.setVisibility(visible ? View.VISIBLE : View.GONE);
            Object bannerObject = banner.container.getTag();
            if (bannerObject instanceof AdmobBanner) {
                ((AdmobBanner) bannerObject).setVisible(visible);
            }
        }
    }
}
