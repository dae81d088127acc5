// Stand-in for the adxmi SDK's video manager (no ad network here): a request is filled at once
// unless requestErrorCode is set (no fill), and a shown video plays to its end.
package net.adxmi.android.video;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class VideoAdManager {
    private static final VideoAdManager INSTANCE = new VideoAdManager();
    public static int requestErrorCode = 0;

    public static VideoAdManager getInstance(Context context) {
        return INSTANCE;
    }

    public void onVideoLaunch() {
        Log.i("AdxmiStub", "onVideoLaunch");
    }

    public void requestVideoAd(VideoAdRequestListener listener) {
        Log.i("AdxmiStub", "requestVideoAd error=" + requestErrorCode);
        if (requestErrorCode == 0) {
            listener.onRequestSucceed();
        } else {
            listener.onRequestFail(requestErrorCode);
        }
    }

    public void showVideo(Activity activity, VideoAdListener listener) {
        Log.i("AdxmiStub", "showVideo");
        listener.onVideoPlayComplete();
    }

    public void onDestroy() {
        Log.i("AdxmiStub", "onDestroy");
    }
}
