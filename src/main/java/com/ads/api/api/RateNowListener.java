package com.ads.api.api;

import android.content.Context;
import android.content.DialogInterface;

/**
 * "Rate Now" of the rating dialog: opens the store page.
 */
final class RateNowListener implements DialogInterface.OnClickListener {
    final Context context;

    RateNowListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Stores no flag, so the rating dialog may be offered again later.
        Admeng.toRating(context);
    }
}
