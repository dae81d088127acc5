package com.ads.api.manager;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 is the banner's 60 s timer: it checks for a banner update unless the manager is paused.
 */
final class BannerHandler extends Handler {
    final BannerManager manager;

    BannerHandler(BannerManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Other message codes are ignored. A tick that comes while paused is dropped, not queued.
        if (msg.what == 0 && !manager.paused) {
            new BannerUpdateTask(manager).run();
        }
    }
}
