// Stand-in for the Umeng push SDK (no push server here): it logs what it is asked.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public final class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void setDebugMode(boolean debug) {
        Log.i("PushAgent", "setDebugMode " + debug);
    }

    public void enable() {
        Log.i("PushAgent", "enable");
    }

    public void onAppStart() {
        Log.i("PushAgent", "onAppStart");
    }
}
