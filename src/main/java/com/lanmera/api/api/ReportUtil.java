/*
 * Sends a "button" event to Umeng game analytics, with the name of the ButtonEventID constant as
 * its value.
 */
package com.lanmera.api.api;

import android.content.Context;

import com.lanmera.api.enums.ButtonEventID;
import com.umeng.analytics.game.UMGameAgent;

public final class ReportUtil {

    public static void onEventButton(Context context, ButtonEventID id) {
        UMGameAgent.onEvent(context, "button", id.name());
    }
}
