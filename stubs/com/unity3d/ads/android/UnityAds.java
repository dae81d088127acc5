// Stand-in for the Unity Ads SDK (no ad network here): init fetches at once, and show() plays a
// video to its end, not skipped, reporting each step to the listener.
package com.unity3d.ads.android;

import android.app.Activity;
import android.util.Log;

public final class UnityAds {
    private static IUnityAdsListener listener;

    public static void init(Activity activity, String gameId, IUnityAdsListener adsListener) {
        Log.i("UnityAdsStub", "init " + gameId);
        listener = adsListener;
        listener.onFetchCompleted();
    }

    public static boolean canShow() {
        return listener != null;
    }

    public static boolean canShowAds() {
        return listener != null;
    }

    /**
     * Every video here completes unskipped, while Unity Ads reports skipped when the viewer skips.
     */
    public static boolean show() {
        Log.i("UnityAdsStub", "show");
        listener.onShow();
        listener.onVideoStarted();
        listener.onVideoCompleted("rewardedVideo", false);
        listener.onHide();
        return true;
    }

    public static void changeActivity(Activity activity) {
        Log.i("UnityAdsStub", "changeActivity");
    }
}
