// Stand-in for the adxmi SDK's video play listener.
package net.adxmi.android.video;

public interface VideoAdListener {
    void onVideoPlayInterrupt();

    void onVideoPlayFail();

    void onVideoPlayComplete();

    void onVideoCallback(boolean result);
}
