/*
 * Handler that shows and dismisses the ad dialog kept in DialogInterface's static fields. Message
 * 1111 carries a DialogConfig under "body". When the dialog type is FIRSTSCREEN and no dialog is
 * showing, it builds a new AdDialog, full-screen or not, registers the shared listener, may
 * schedule message 10010 to close it, then displays it. Message 1112 logs a string body, and 10010
 * dismisses a dialog that is showing. Other codes are ignored.
 */
package com.lanmera.api.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lanmera.api.data.DialogConfig;
import com.lanmera.api.data.FirstScreenConfig;
import com.lanmera.api.enums.DialogType;
import com.lanmera.api.ui.AdDialog;
import com.lanmera.api.util.Logger;
import com.lanmera.api.util.Prefs;

final class MessageHandler extends Handler {

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {

            case 1111:
                Logger.debug(DialogInterface.TAG , "更新activity");

                try {
                    // Drops queued 1111 messages, so a burst of requests leads to one rebuild.
                    DialogInterface.handler.removeMessages(1111);
                    final Bundle bundle = message.getData();
                    final DialogConfig dialogConfig = (DialogConfig) bundle.getSerializable("body");
                    if (DialogInterface.dialogType == DialogType.FIRSTSCREEN) {
                    	// FIRSTSCREEN configs must be FirstScreenConfig; any other subtype throws
                    	// ClassCastException, which the catch below logs.
                    	FirstScreenConfig firstConfig = (FirstScreenConfig) dialogConfig;
                        // A dialog already on screen is kept, and the new config is discarded.
                        if ((DialogInterface.dialog != null) && DialogInterface.dialog.isShowing()) {
                            return;
                        }
                        DialogInterface.dialog = null;
                        if (firstConfig.fullScreen) {
                        	DialogInterface.dialog = new AdDialog(DialogInterface.activity,
                                    dialogConfig, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                        } else {
                        	DialogInterface.dialog = new AdDialog(DialogInterface.activity,
                                    dialogConfig, android.R.style.Theme_Translucent_NoTitleBar);
                        }
                        AdDialog.setListener(DialogInterface.listener);

                        // The delay is the "dismiss_time" pref in seconds, 15 by default, so 15 *
                        // 1000 = 15000 ms; a pending 10010 is removed first so an older timer
                        // cannot close this dialog early.
                        if (DialogInterface.dialogType == DialogType.FIRSTSCREEN && dialogConfig.autoDismiss) {
                            removeMessages(10010);
                            sendEmptyMessageDelayed(10010,
                                    Prefs.getInt(DialogInterface.activity, "dismiss_time", 15) * 1000);
                        }

                        // Nothing is shown once the activity is finishing.
                        if ((!DialogInterface.activity.isFinishing()) && DialogInterface.dialog != null && !DialogInterface.dialog.isShowing()) {
                        	DialogInterface.dialog.display();
                        }
                    } else {
                        Logger.debug(DialogInterface.TAG, "");
                    }
                } catch (Exception e) {
                    Logger.warn(DialogInterface.TAG, "show first dialog error .. ");
                }
                break;

            case 1112 :
                final String body = message.getData().getString("body");
                Logger.notice(DialogInterface.TAG , "" + body);
                break;

            case 10010:
            	// A timed dismiss does nothing if the dialog was already closed or set to null.
            	if (DialogInterface.dialog != null && DialogInterface.dialog.isShowing()) {
                    Logger.warn(DialogInterface.TAG, "");
                	DialogInterface.dialog.dismiss();
                }
                break;
        }
    }
}
