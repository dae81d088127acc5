// Stand-in for the AdMob SDK's AdView (no ad network here): a plain grey view of the ad size that
// loads when an ad unit id is set and logs each request.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

public final class AdView extends View {
    private String adUnitId;
    private AdListener listener = new AdListener();

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setAdSize(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (size.getWidth() * density));
        setMinimumHeight((int) (size.getHeight() * density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls the listener at once, while AdMob loads over the network and calls back later.
     */
    public void loadAd(AdRequest request) {
        Log.i("AdMobStub", "banner loadAd unit=" + adUnitId + " testDevices=" + request.testDevices);
        if (TextUtils.isEmpty(adUnitId)) {
            listener.onAdFailedToLoad(1);
        } else {
            listener.onAdLoaded();
        }
    }

    public void destroy() {
        Log.i("AdMobStub", "banner destroy");
    }
}
