// Stand-in for the Mobvista SDK's ad listener.
package com.mobvista.cloud.sdk;

public interface AdListener {
    void onAdShow();

    void onAdLoaded();

    void onAdFailToLoad();

    void onAdClose();

    void onAdClick();
}
