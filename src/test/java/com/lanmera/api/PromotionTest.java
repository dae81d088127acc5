/*
 * Integration tests of the promotion refresh. The SDK fetches the config from the local server,
 * fetches each list, and through GSer stores messages, downloads pictures and posts notifications.
 * Most tests first reach a refreshed game with all three types stored. They then change the served
 * pages or the online config_url, resume the game, and drive the services until the store reflects
 * the change.
 */
package com.lanmera.api;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.ads.api.api.Admeng;
import com.ads.api.api.AdsBasic;
import com.example.game.GameActivity;
import com.example.game.SdkTest;
import com.lanmera.api.api.UmengBasic;
import com.lanmera.api.data.MsgDatabase;
import com.lanmera.api.service.GSer;
import com.lanmera.api.util.Prefs;
import com.lanmera.api.util.StoragePath;
import com.umeng.analytics.game.UMGameAgent;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class PromotionTest extends SdkTest {

    private MsgDatabase messages() {
        return MsgDatabase.getInstance(app);
    }

    /**
     * Points the default config at the local server and runs services until full screen, exit and
     * banner messages are all stored.
     */
    private GameActivity refreshedGame() throws Exception {
        servePromotion("1");
        AdsBasic.DEFAULT_CONFIG = url("/config");
        GameActivity game = startGame();
        runServices(this::allStored);
        return game;
    }

    /**
     * Resumes the game and waits for the online config check, so that the services run after it.
     */
    private void resume(GameActivity game) throws Exception {
        // Clears the log first, so eventually waits for this resume's config check and not an
        // earlier one.
        ShadowLog.clear();
        Admeng.onResume(game);
        assertTrue(eventually("UmengBasic", "Current Config Url"));
    }

    @Test
    public void refreshStoresMessagesAndPicturesAndNotifies() throws Exception {
        // Turned on before the refresh; with it, a notification is later posted.
        Admeng.openOtherNotifiInfoMode();
        refreshedGame();
        JSONObject full = new JSONObject(messages().getNewest("1")).getJSONObject("m_content").getJSONObject("msg_content");
        // The stored full screen message names its downloaded picture, which has the served size
        // and lies in the "23" folder.
        File picture = new File(full.getJSONObject("apk_econ").getString("v_image_path"));
        assertEquals(pages.get("/pic.png").length, picture.length());
        assertTrue(picture.getPath().startsWith(StoragePath.getDir(app, "23")));
        // The config's admob_i and more_url are kept after the refresh.
        assertEquals("config-interstitial", UmengBasic.CURRENT_ADMOB_INTERSTITIAL_ID);
        assertEquals("http://more.example/games", Prefs.getString(app, "more_url", ""));
        runServices(() -> !shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertTrue(shadowOf(notification.contentIntent).getSavedIntent().getDataString().startsWith("market://details?id="));
        Admeng.showZensabexFull();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unchangedListIsSkippedAndDashClosesIt() throws Exception {
        GameActivity game = refreshedGame();
        // The banner type is emptied, but the served list still has u_time 1, so the refresh skips
        // it, logs type 25, and stores nothing.
        messages().clearType("3");
        Admeng.onResume(game);
        runServices(() -> logged("UmengUtil", "cinfo values is null, type = 25"));
        assertNull(messages().getNewest("3"));
        // A new u_time of 2 makes onReceiverUpdate store the new banner.
        page("/banner", list("2", "b2", "a_title:'New Banner'"));
        Admeng.onReceiverUpdate(game);
        runServices(() -> messages().getNewest("3") != null);
        assertTrue(messages().getNewest("3").contains("New Banner"));
        // full_url '-' removes the full screen messages and the "23" picture folder but leaves the
        // exit messages.
        page("/config", "{c_info:{full_url:'-',exit_url:'" + url("/exit") + "',banner_url:'" + url("/banner") + "'}}");
        Admeng.onResume(game);
        runServices(() -> messages().getNewest("1") == null);
        assertFalse(new File(StoragePath.getDir(app, "23")).exists());
        assertNotNull(messages().getNewest("2"));
    }

    @Test
    public void onlineConfigUrlReplacesTheData() throws Exception {
        GameActivity game = refreshedGame();
        page("/config2", "{c_info:{banner_url:'" + url("/banner2") + "'}}");
        page("/banner2", list("5", "b2", "a_title:'Other Banner'"));
        // An online config_url that isn't a url leaves the default in place. A valid url replaces
        // the data, and an empty one sets the data url to "-" and removes the banner messages.
        UMGameAgent.ONLINE_PARAMS.put("config_url", "not a url");
        resume(game);
        assertEquals(url("/config"), UmengBasic.getDataConfigUrl(app));
        UMGameAgent.ONLINE_PARAMS.put("config_url", url("/config2"));
        resume(game);
        runServices(() -> messages().getNewest("3") != null && messages().getNewest("3").contains("Other Banner")
                && messages().getNewest("1") != null);
        UMGameAgent.ONLINE_PARAMS.put("config_url", "");
        resume(game);
        runServices(() -> "-".equals(UmengBasic.getDataConfigUrl(app)) && messages().getNewest("3") == null);
    }

    @Test
    public void uncachedListUrlComesFromTheAddressServer() throws Exception {
        // With url caching off and no full_url in the config, the full screen list is still
        // stored. It comes through /addr/<package> on the host named by the http_url pref.
        GSer.cacheUrls = false;
        servePromotion("1");
        page("/config", "{c_info:{exit_url:'" + url("/exit") + "',banner_url:'" + url("/banner") + "'}}");
        page("/addr/" + app.getPackageName(), url("/full"));
        Prefs.putString(app, "http_url", "127.0.0.1:" + server.getAddress().getPort());
        AdsBasic.DEFAULT_CONFIG = url("/config");
        startGame();
        runServices(this::allStored);
    }

    private boolean infoMissingLogged() {
        // UmengUtil logs a JSONException when a page lacks its c_info.
        return ShadowLog.getLogsForTag("UmengUtil").stream().anyMatch(item -> item.throwable instanceof JSONException);
    }

    @Test
    public void failedDownloadOrMissingInfoStoresNothing() throws Exception {
        // The config path returns 404, so nothing is stored and the "2" folder is never created.
        AdsBasic.DEFAULT_CONFIG = url("/missing");
        GameActivity game = startGame();
        // Threads of earlier tests may still log a dataPath, so this also waits for this test's own 404.
        runServices(() -> logged("HttpDownloader", "http 404 for " + url("/missing"))
                && ShadowLog.getLogsForTag("UmengUtil").stream().anyMatch(item -> item.msg.equals("dataPath : ")));
        assertNull(messages().getNewest("1"));
        assertFalse(new File(StoragePath.getDir(app, "2")).exists());
        // A config with u_time but no c_info, and then a full list in the same shape, each log a
        // JSONException and store nothing.
        page("/missing", "{u_time:'1'}");
        resume(game);
        runServices(this::infoMissingLogged);
        ShadowLog.clear();
        page("/missing", "{c_info:{full_url:'" + url("/full") + "'}}");
        page("/full", "{u_time:'1'}");
        resume(game);
        runServices(this::infoMissingLogged);
        assertNull(messages().getNewest("1"));
    }
}
