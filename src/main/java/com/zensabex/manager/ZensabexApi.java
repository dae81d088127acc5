/*
 * Holds the game's activity and starts the engine bridge, Mobvista, VideoAds and, when
 * GameConfig.OPEN_PAY_MODE is set, ZensabexPay. After that, each engine command arrives as an enum
 * value, is posted to the UI thread, and is sent to one Admeng, Mobvista or VideoAds call. Results
 * go back to the engine as named messages through AndroidNDKHelper. init must run first, because
 * onApi dereferences the stored activity.
 */
package com.zensabex.manager;

import android.app.Activity;

import com.ads.api.api.Admeng;
import com.ads.api.manager.AdLog;
import com.easyndk.classes.AndroidNDKHelper;
import com.zensabex.uitl.NDKUtil;
import com.zensabex.uitl.ZensabexPay;

import org.json.JSONObject;

/**
 * Starts the engine bridge and the ad and pay networks, and runs the engine's commands on the UI
 * thread.
 */
public class ZensabexApi {

    /**
     * Every constant has its own case in onApi's switch, so a new constant needs a new case there
     * or it does nothing.
     */
    public enum Zensabex_Enum {
        MODE_ZENSABEX_RATE_DIALOG, MODE_ZENSABEX_RATE, MODE_ZENSABEX_MORE, MODE_ZENSABEX_FULL,
        MODE_ZENSABEX_EXIT, MODE_ADMOB_BANNER_SHOW, MODE_ADMOB_BANNER_HIDE, MODE_ZENSABEX_BANNER_SHOW,
        MODE_ZENSABEX_BANNER_HIDE, MODE_ADMOB_INTERSTITIAL, MODE_CHARTBOOST_INTERSTITIAL,
        MODE_GAME_CENTER_LEADERBIADRD_SHOW_ALL, MODE_GAME_CENTER_LEADERBIADRD_SUBMIT, MODE_ADS_VIDEO
    }

    /**
     * The constant's name() is the message name the engine receives, so renaming one changes what
     * the engine sees.
     */
    public enum Zensabex_BackItem {
        BACK_VIDEO_SUCESS, BACK_VIDEO_FAIL
    }

    /**
     * Set only by init and read by every onApi call; it stays null until init has run.
     */
    static Activity activity;

    public static void init(Activity gameActivity) {
        activity = gameActivity;
        // NDKUtil starts before the ad networks, so the engine's command channel exists before any
        // network is set up.
        NDKUtil.init();
        Mobvista.init(gameActivity);
        VideoAds.init(gameActivity);
        if (GameConfig.OPEN_PAY_MODE) {
            ZensabexPay.init(gameActivity);
        }
    }

    public static void onApi(Zensabex_Enum mode) {
        // Commands with no target pass an empty id and a zero score, which only the leaderboard
        // submit case reads.
        onApi(mode, "", 0);
    }

    public static void onApi(final Zensabex_Enum mode, final String id, final int score) {
        // The parameters are final so the Runnable can capture them; the switch runs later on the
        // UI thread, not inside this call.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                switch (mode) {
                    case MODE_ZENSABEX_RATE_DIALOG:
                        Admeng.showRatingDilog(activity);
                        break;
                    case MODE_ZENSABEX_RATE:
                        Admeng.toRating(activity);
                        break;
                    case MODE_ZENSABEX_MORE:
                        Admeng.showZensabexMore();
                        break;
                    case MODE_ZENSABEX_FULL:
                        Admeng.showZensabexFull();
                        break;
                    case MODE_ZENSABEX_EXIT:
                        Admeng.showZensabexExit();
                        break;
                    case MODE_ADMOB_BANNER_SHOW:
                        Admeng.showAdmobB();
                        break;
                    case MODE_ADMOB_BANNER_HIDE:
                        Admeng.hideAdmobB();
                        break;
                    case MODE_ZENSABEX_BANNER_SHOW:
                        Admeng.showZensabexBanner();
                        break;
                    case MODE_ZENSABEX_BANNER_HIDE:
                        Admeng.hideZensabexBanner();
                        break;
                    case MODE_ADMOB_INTERSTITIAL:
                        Admeng.showAdmobI();
                        break;
                    case MODE_CHARTBOOST_INTERSTITIAL:
                        // This constant is served by Mobvista's interstitial, not by Admeng.
                        Mobvista.showInterstitial();
                        break;
                    case MODE_GAME_CENTER_LEADERBIADRD_SHOW_ALL:
                        Admeng.toLeader(activity);
                        break;
                    case MODE_GAME_CENTER_LEADERBIADRD_SUBMIT:
                        // Id and score are joined with a colon: id "level1" with score 120 becomes
                        // "level1:120".
                        Admeng.eventLevelRanking(activity, id + ":" + score);
                        break;
                    case MODE_ADS_VIDEO:
                        VideoAds.show();
                        break;
                }
            }
        });
    }

    /**
     * Answers with Mobvista's state, which is the network the CHARTBOOST constant uses.
     */
    public static boolean isChartBoost() {
        return Mobvista.isMob();
    }

    /**
     * With no exception the message is logged at debug level; with one, it is logged at error
     * level with the stack trace.
     */
    public static void showLog(String msg, Exception e) {
        if (e == null) {
            AdLog.debug(NDKUtil.TAG, msg);
        } else {
            AdLog.error(NDKUtil.TAG, msg, e);
        }
    }

    /**
     * Answers the engine on the group of its last request, named by the item.
     */
    public static void sendImagiencnCallBack(Zensabex_BackItem item, String info, JSONObject params) {
        showLog("callback " + item + " " + info, null);
        // A null params is replaced by an empty JSONObject, so the engine always receives an
        // object.
        AndroidNDKHelper.SendMessageWithParameters(ZensabexPay.TO_GROUP, item.name(),
                params == null ? new JSONObject() : params);
    }
}
