/*
 * Wraps one AdMob AdView: the constructor sets its size and unit id, relays each AdListener event
 * to the matching AdCallback method, and starts loading at once, so the view can be placed right
 * away and fills in later. setVisible and destroy act on that same view.
 */
package com.ads.api.manager.banner;

import android.app.Activity;
import android.view.View;

import com.ads.api.api.Admeng;
import com.ads.api.api.AdsBasic;
import com.ads.api.manager.AdCallback;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * One AdMob banner of Admeng.admobBannerSize, loaded at once; its events go to the callback.
 */
public final class AdmobBanner {
    public static final int BANNER_ID = 1;
    private final AdView adView;

    public AdmobBanner(Activity activity, final AdCallback callback) {
        adView = new AdView(activity);
        adView.setAdSize(Admeng.admobBannerSize);
        adView.setAdUnitId(AdsBasic.ADMOB_BANNER_ID);
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                callback.onAdLoaded();
            }

            // Every load error code turns into the same onAdFailed, so the callback cannot tell
            // causes apart.
            public void onAdFailedToLoad(int errorCode) {
                callback.onAdFailed();
            }

            public void onAdOpened() {
                callback.onAdOpened();
            }

            public void onAdClosed() {
                callback.onAdClosed();
            }
        });
        AdRequest.Builder builder = new AdRequest.Builder();
        // In test mode the request names Admeng.testId as a test device, so that device receives
        // test ads.
        if (Admeng.testMode) {
            builder.addTestDevice(Admeng.testId);
        }
        adView.loadAd(builder.build());
    }

    public View getView() {
        return adView;
    }

    public void setVisible(boolean visible) {
        // GONE also gives up the banner's layout space, unlike INVISIBLE.
        adView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void destroy() {
        adView.destroy();
    }
}
