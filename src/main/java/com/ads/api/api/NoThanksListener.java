package com.ads.api.api;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * "No thanks" of the rating dialog: stores show_dilog false so the dialog is not shown again.
 */
final class NoThanksListener implements DialogInterface.OnClickListener {
    final SharedPreferences preferences;

    NoThanksListener(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The key must stay spelled show_dilog to match where it is read. commit() writes at once,
        // so the choice survives even if the app is killed right after.
        preferences.edit().putBoolean("show_dilog", false).commit();
    }
}
