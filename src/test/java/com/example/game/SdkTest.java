/*
 * Base for the SDK tests. Before each test it resets the SDK's static settings and the cached
 * message database, and starts an HTTP server on a free local port. The server answers from the
 * pages map. Helpers build the promotion JSON the server returns and seed messages directly.
 * Others read back started intents and logs, and start the GSer services the SDK requests, since
 * Robolectric only records those requests.
 */
package com.example.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ads.api.api.Admeng;
import com.ads.api.api.AdsBasic;
import com.lanmera.api.api.UmengBasic;
import com.lanmera.api.api.Zensabex;
import com.lanmera.api.data.MsgDatabase;
import com.lanmera.api.service.GSer;
import com.mobvista.cloud.sdk.MobvistaAd;
import com.sun.net.httpserver.HttpServer;
import com.umeng.analytics.game.UMGameAgent;
import com.zensabex.manager.GameConfig;
import com.zensabex.manager.Mobvista;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import net.adxmi.android.video.VideoAdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Resets the SDK's static settings, serves pages from a server on this machine, and starts the
 * services the SDK asks for, as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {
    /**
     * Request path mapped to response body. It is concurrent because the server's handler thread
     * reads it while the test thread adds pages.
     */
    protected final Map<String, byte[]> pages = new ConcurrentHashMap<>();
    protected HttpServer server;
    protected Application app;

    @Before
    public void resetSdk() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AdsBasic.OPEN_LOG = true;
        // This chained assignment empties both the default config url and the interstitial id.
        AdsBasic.DEFAULT_CONFIG = AdsBasic.ADMOB_INTERSTITIAL_ID = "";
        AdsBasic.ADMOB_BANNER_ID = "banner-unit";
        Admeng.setTestAD(false, "");
        Admeng.setGravity(Admeng.BANNER_SHOW_B_C);
        GameConfig.MOB_APP_ID = GameConfig.MOB_API_KEY = GameConfig.GAME_INFO = "";
        GameConfig.YOUMI_APPID = GameConfig.YOUMI_SECRET_KEY = "";
        Mobvista._mobvista = null;
        MobvistaAd.loadFails = false;
        GSer.cacheUrls = true;
        VideoAdManager.requestErrorCode = 0;
        UMGameAgent.ONLINE_PARAMS.remove("config_url");
        UmengBasic.CURRENT_ADMOB_INTERSTITIAL_ID = "";
        Zensabex.setNotificationShow(false);
        // Nulls MsgDatabase's private static instance by reflection, so the next getInstance
        // doesn't reuse the previous test's object.
        Field database = MsgDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
        // Port 0 lets the system choose a free port, and url reads it back from the server's
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = pages.get(exchange.getRequestURI().getPath());
            // An unknown path gets a 404 with length -1, meaning no body. A known path gets a 200
            // with its exact byte length.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Stops at once, with no grace period for open exchanges.
        server.stop(0);
    }

    protected String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    protected void page(String path, String body) {
        pages.put(path, body.getBytes());
    }

    /**
     * A promotion config and its full screen, exit and banner lists, each list with this u_time.
     */
    protected void servePromotion(String uTime) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A new 64 by 32 RGB image is all black, and its PNG bytes serve as every downloadable
        // picture.
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", png);
        pages.put("/pic.png", png.toByteArray());
        // The config points the full screen, exit and banner lists at this server and also
        // supplies more_url and an interstitial id.
        page("/config", "{c_info:{full_url:'" + url("/full") + "',exit_url:'" + url("/exit") + "',banner_url:'"
                + url("/banner") + "',more_url:'http://more.example/games',admob_i:'config-interstitial'}}");
        page("/full", list(uTime, "f1", "a_image_url:'" + url("/pic.png") + "',v_image_url:'" + url("/pic.png") + "'"));
        page("/exit", list(uTime, "e1", "a_title:'Exit Game',a_info:'Try it'"));
        page("/banner", list(uTime, "b1", "a_title:'Banner Game',a_info:'Play now'"));
    }

    protected String list(String uTime, String id, String content) {
        return "{u_time:'" + uTime + "',c_info:[{msg_id:'" + id + "',m_content:{apk_url:'market://details?id=" + id
                + "'," + content + "}}]}";
    }

    /**
     * A stored message as GSer stores it.
     */
    protected void store(String type, String econ) {
        MsgDatabase.getInstance(app).insert(type, "m", "{m_content:{msg_content:{apk_url:'market://details?id=promo',apk_econ:{"
                + econ + "}}}}");
    }

    /**
     * True once a full screen, an exit and a banner message are stored.
     */
    protected boolean allStored() {
        MsgDatabase messages = MsgDatabase.getInstance(app);
        // Types "1", "2" and "3" are the full screen, exit and banner messages.
        return messages.getNewest("1") != null && messages.getNewest("2") != null && messages.getNewest("3") != null;
    }

    protected GameActivity startGame() {
        // setup runs create, start and resume, so GameActivity's SDK wiring has run by the time
        // this returns.
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    protected void idle() {
        // Runs the tasks due now on the main looper, without moving the clock forward for delayed
        // ones.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The view the SDK laid over the game: 1 the AdMob banner, 2 the promotion banner, 3 Mobvista's.
     */
    protected View layer(Activity activity, int index) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(index);
    }

    /**
     * The url of the next activity the SDK opened, or null.
     */
    protected String opened() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Each call consumes one recorded start, so two calls in a row see two different
        // activities.
        return intent == null ? null : String.valueOf(intent.getData());
    }

    protected boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Waits up to two seconds for a log line that another thread writes.
     */
    protected boolean eventually(String tag, String text) throws InterruptedException {
        // Up to 200 checks 10 ms apart, about two seconds in total.
        for (int i = 0; i < 200 && !logged(tag, text); i++) {
            Thread.sleep(10);
        }
        return logged(tag, text);
    }

    /**
     * Starts each service the SDK asked for, until done holds.
     */
    protected void runServices(Callable<Boolean> done) throws Exception {
        // The loop has 20 seconds, after which the assertion fails the test.
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Drains every recorded service start and runs each one as a GSer with start id 1.
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
                Robolectric.buildService(GSer.class, intent).create().startCommand(0, 1);
            }
            // Idling runs main-thread work the services posted, and the short sleep gives
            // background threads time before done is checked again.
            idle();
            Thread.sleep(20);
        }
    }
}
