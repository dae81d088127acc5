// Stand-in for the adxmi SDK's points settings: it logs them.
package net.adxmi.android.os;

import android.util.Log;

public final class PointsManager {
    public static void setEnableEarnPointsNotification(boolean enable) {
        Log.i("AdxmiStub", "earn points notification " + enable);
    }

    public static void setEnableEarnPointsToastTips(boolean enable) {
        Log.i("AdxmiStub", "earn points toast " + enable);
    }
}
