package com.ads.api.api;

import android.content.DialogInterface;

/**
 * "Later" of the rating dialog: closes it, so it shows again next time.
 */
final class LaterListener implements DialogInterface.OnClickListener {

    /**
     * Leaves show_dilog untouched, so the rating dialog may appear again.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
