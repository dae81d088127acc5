// Stand-in for the Google Play billing client (no store here): every purchase answers unpaid.
package com.zensabex.pay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.Map;

public final class ZensabexPayment {
    private Map<Integer, String> skus;

    public interface OnPurchaseListener {
        void onPurchaseSuccess(Integer productId);

        void onPurchaseFail(Integer productId);
    }

    public static ZensabexPayment getGooglePayment(Activity activity, String publicKey) {
        return new ZensabexPayment();
    }

    public void initSku(Map<Integer, String> skuMap) {
        skus = skuMap;
    }

    public void purchase(int skuId, OnPurchaseListener listener) {
        Log.i("BillingStub", "purchase " + skuId + " product " + skus.get(skuId) + ": unpaid");
        listener.onPurchaseFail(skuId);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
