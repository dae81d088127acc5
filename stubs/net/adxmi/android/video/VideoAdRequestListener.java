// Stand-in for the adxmi SDK's video request listener.
package net.adxmi.android.video;

public interface VideoAdRequestListener {
    void onRequestSucceed();

    void onRequestFail(int errorCode);
}
