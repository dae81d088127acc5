/*
 * Places one AdMob banner on screen in a transparent container that is laid over the activity's
 * content, and keeps that banner in the container's tag so that later tasks and release can find
 * it. loadBanner adds the banner view and arms a 60-second message on BannerHandler. Each
 * onAdLoaded posts a BannerUpdateTask, which acts only after updateInterval has passed. setVisible
 * runs BannerVisibilityTask on the UI thread. The package-private fields (container, bannerId,
 * lastUpdateTime, updateInterval, activity) are the state shared with those tasks.
 */
package com.ads.api.manager;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ads.api.api.Admeng;
import com.ads.api.api.AdsBasic;
import com.ads.api.manager.banner.AdmobBanner;

public final class BannerManager implements AdCallback {
    /**
     * Replaced in the constructor by gravityOf(Admeng.bannerGravity).
     */
    private int gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    int bannerId = 0;
    long lastUpdateTime = 0;
    /**
     * BannerUpdateTask acts only when more than this many milliseconds (6 s) have passed since
     * lastUpdateTime.
     */
    long updateInterval = 6 * 1000;
    private String adNetwork = "inmobi";
    boolean paused = false;
    Handler handler = new BannerHandler(this);
    Activity activity;
    LinearLayout container;

    /**
     * Creates the banner container and loads the first banner.
     */
    public BannerManager(Activity activity) {
        this.activity = activity;
        try {
            RelativeLayout.LayoutParams rpls = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            container = new LinearLayout(this.activity);
            container.setOrientation(LinearLayout.VERTICAL);
            gravity = gravityOf(Admeng.bannerGravity);
            container.setGravity(gravity);
            container.setBackgroundColor(Color.TRANSPARENT);
            container.invalidate();
            // The container is added over the existing content at match-parent size, so its
            // gravity decides where the banner appears on screen.
            this.activity.addContentView(container, rpls);
            loadBanner();
            lastUpdateTime = System.currentTimeMillis();
            // The banner starts hidden right after the first load and appears only after
            // setVisible(true).
            setVisible(false);
        } catch (Exception e) {
            // Setup errors are only printed and container can stay null; release and
            // BannerVisibilityTask check for null before using it.
            e.printStackTrace();
        }
        this.paused = false;
    }

    /**
     * Layout gravity of a banner position code.
     */
    public static int gravityOf(int code) {
        switch (code) {
            case 20:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case 21:
                return Gravity.CENTER;
            case 22:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            case 23:
                return Gravity.TOP | Gravity.LEFT;
            case 24:
                return Gravity.TOP | Gravity.RIGHT;
            case 25:
                return Gravity.CENTER_VERTICAL | Gravity.LEFT;
            case 26:
                return Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            case 27:
                return Gravity.BOTTOM | Gravity.LEFT;
            case 28:
                return Gravity.BOTTOM | Gravity.RIGHT;
            // Also reached for 0 and for any code outside 20 to 28.
            default:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
    }

    final void loadBanner() {
        // Removing message 0 first keeps at most one delayed message pending and restarts the
        // 60-second timer on each load.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 60000);
        if (AdsBasic.OPEN_LOCALTION_ADS) {
            AdLog.debug("_EBManager", "open loacal tion distinguish...");
            AdLog.debug("_EBManager", "is zh : " + AppUtil.isLocale(activity, "zh_cn"));
        }
        // Each call adds a new banner view without removing the previous one; BannerUpdateTask
        // removes and destroys the previous banner before it calls this method. The tag always
        // points to the newest banner.
        AdmobBanner admobB = new AdmobBanner(activity, this);
        container.addView(admobB.getView());
        container.setTag(admobB);
        bannerId = AdmobBanner.BANNER_ID;
        AdLog.debug("_EBManager", "set admob banner ..");
    }

    @Override
    public final void onAdLoaded() {
        try {
            container.setBackgroundColor(Color.TRANSPARENT);
            container.invalidate();
            // The update check is posted to the handler instead of running inline, so it runs
            // after this load callback returns.
            handler.post(new BannerUpdateTask(this));
        } catch (Exception e) {
            AdLog.error("_EBManager", "banner loaded. update check error..\n", e);
        }
    }

    public final void setVisible(boolean visible) {
        // Views must be changed on the UI thread, so the change is wrapped in BannerVisibilityTask
        // and run there.
        activity.runOnUiThread(new BannerVisibilityTask(this, visible));
    }

    @Override
    public final void onAdFailed() {
        AdLog.error("_EBManager", "banner onFailed..\n");
    }

    @Override
    public final void onAdOpened() {
        AdLog.error("_EBManager", "banner onOpened..\n");
    }

    @Override
    public final void onAdClosed() {
        AdLog.error("_EBManager", "banner onClosed..\n");
    }

    /**
     * Removes banners that were loaded and cleans up their resources.
     */
    public final void release() {
        // paused is set even when container is null. Errors from destroy are ignored so the views
        // are still removed.
        this.paused = true;
        if (container != null) {
            try {
                Object bannerToRemove = container.getTag();
                if (bannerToRemove instanceof AdmobBanner) {
                    ((AdmobBanner) bannerToRemove).destroy();
                }
            } catch (Exception e) {

            }
            container.removeAllViews();
        }
    }

}
