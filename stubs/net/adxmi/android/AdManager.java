// Stand-in for the adxmi SDK's AdManager (no ad network here): it logs the app id it is given.
package net.adxmi.android;

import android.content.Context;
import android.util.Log;

public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance(Context context) {
        return INSTANCE;
    }

    public void init(String appId, String appSecret) {
        Log.i("AdxmiStub", "init " + appId);
    }
}
