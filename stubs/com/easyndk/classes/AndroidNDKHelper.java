// Stand-in for the game engine's Java-to-native bridge (no native side here): it keeps the
// receiver and logs each message that would go to the engine.
package com.easyndk.classes;

import android.util.Log;

import org.json.JSONObject;

public final class AndroidNDKHelper {
    private static Object receiver;

    public static void SetNDKReciever(Object ndkReceiver) {
        receiver = ndkReceiver;
    }

    public static void SendMessageWithParameters(String group, String name, JSONObject params) {
        Log.i("AndroidNDKHelper", group + " " + name + " " + params + " to " + receiver);
    }
}
