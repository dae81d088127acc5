package com.lanmera.api.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lanmera.api.data.DialogConfig;
import com.lanmera.api.data.FirstScreenConfig;
import com.lanmera.api.data.UrlUtil;
import com.lanmera.api.enums.DialogType;
import com.lanmera.api.ui.AdDialog;

/**
 * The promotion dialog state that MessageHandler works on.
 */
public final class DialogInterface {
    public static final String TAG = "DialogInterface";
    static Activity activity;
    static AdDialog dialog;
    static DialogType dialogType;
    /**
     * Null until the runnable in init has run on the UI thread; showFirstScreen needs it.
     */
    static Handler handler;
    static final AdDialog.Listener listener = new AdDialog.Listener() {
        public void onClick(DialogConfig config) {
            // Opens the clicked dialog's url from the activity that init stored most recently.
            UrlUtil.open(activity, config.url);
        }
    };

    /**
     * Keeps the activity and makes the handler on its UI thread; a dialog of an earlier activity
     * no longer blocks the first screen.
     */
    public static void init(Activity gameActivity) {
        activity = gameActivity;
        dialog = null;
        // A Handler binds to the thread that creates it, so it is made on the UI thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                handler = new MessageHandler();
            }
        });
    }

    public static void showFirstScreen(FirstScreenConfig config) {
        // The type is set before posting, so it is already in place when the message is handled.
        dialogType = DialogType.FIRSTSCREEN;
        Bundle bundle = new Bundle();
        bundle.putSerializable("body", config);
        // Code 1111 and the key body must match what MessageHandler reads.
        Message message = handler.obtainMessage(1111);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
