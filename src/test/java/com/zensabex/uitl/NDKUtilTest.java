package com.zensabex.uitl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ads.api.api.Admeng;
import com.ads.api.api.AdsBasic;
import com.example.game.GameActivity;
import com.example.game.SdkTest;
import com.mobvista.cloud.sdk.MobvistaAd;
import com.zensabex.manager.GameConfig;
import com.zensabex.manager.Mobvista;

import java.time.Duration;

import net.adxmi.android.video.VideoAdManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class NDKUtilTest extends SdkTest {

    /**
     * Builds a JSON object with single-quoted values, so `more` must start with a comma:
     * send("GoogleSbLeader", ",info:'120'") sends {eventcode:'GoogleSbLeader',info:'120'}.
     */
    private void send(String eventcode, String more) {
        NDKUtil.instance().userActions("{eventcode:'" + eventcode + "'" + more + "}");
        // Runs main-looper tasks due within one second, so any work the command posted has
        // finished before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void screenCommandsReachAdmeng() {
        GameActivity game = startGame();
        send("ShowStar", "");
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        send("Rating", "");
        assertEquals("market://details?id=" + game.getPackageName(), opened());
        // The address is stored before More and GoogleMore are sent, and the two following
        // assertions expect each of them to have opened it.
        com.lanmera.api.util.Prefs.putString(game, "more_url", "http://more.example/games");
        send("More", "");
        send("GoogleMore", "");
        assertEquals("http://more.example/games", opened());
        assertEquals("http://more.example/games", opened());
        send("showAdmobB", "");
        assertEquals(View.VISIBLE, layer(game, 1).getVisibility());
        send("hideAdmobB", "");
        assertEquals(View.GONE, layer(game, 1).getVisibility());
        store("3", "a_title:'Banner Game'");
        send("showMBanner", "");
        assertEquals(View.VISIBLE, layer(game, 2).getVisibility());
        send("hideMBanner", "");
        assertEquals(View.GONE, layer(game, 2).getVisibility());
        send("showFull", "");
        // No message of type 1 was stored, so showFull is expected only to log that it found none.
        assertTrue(logged("AdsUtil", "no stored message of type 1"));
        send("showExit", "");
        assertEquals("Quit the game?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        send("GoogleJia", "");
        assertTrue(logged("UMGameAgent", "onEvent button RANK"));
        // The non-numeric case is checked first because the log is not cleared in between, so the
        // later "120" line would make this assertFalse fail.
        send("GoogleSbLeader", ",info:'abc'");
        assertFalse(logged("Admeng", "eventLevelRanking"));
        send("GoogleSbLeader", ",info:'120'");
        assertTrue(logged("Admeng", "eventLevelRanking"));
    }

    @Test
    public void interstitialCommandsPickMobvistaWhenItHasKeys() {
        // With an AdMob interstitial id and no Mobvista keys, both interstitial commands are
        // expected to reach AdMob, giving an open count of 2.
        AdsBasic.ADMOB_INTERSTITIAL_ID = "interstitial-unit";
        startGame();
        send("showAdmobI", "");
        send("showChartboostI", "");
        assertEquals(2, Admeng.getAdUtil().interstitialOpenCount);
        // Setting both Mobvista keys and starting again moves showChartboostI to Mobvista, and the
        // AdMob count is expected back at 0.
        GameConfig.MOB_APP_ID = "mob-app";
        GameConfig.MOB_API_KEY = "mob-key";
        startGame();
        send("showChartboostI", "");
        assertTrue(logged("MobvistaStub", "showInteractive"));
        assertEquals(0, Admeng.getAdUtil().interstitialOpenCount);
        // The flag is static, so it is reset right after the failing send. The log is then cleared
        // so the last check proves a show works again after a failed load.
        MobvistaAd.loadFails = true;
        send("showChartboostI", "");
        MobvistaAd.loadFails = false;
        ShadowLog.clear();
        send("showChartboostI", "");
        assertTrue(logged("MobvistaStub", "showInteractive"));
    }

    @Test
    public void purchaseAnswersUnpaidOnTheRequestsGroup() throws Exception {
        startGame();
        send("buyGoods", ",info:'3',to_group:'shop'");
        assertTrue(eventually("AndroidNDKHelper", "shop BuyCallBack {\"buyCallBack\":{\"resultCode\":-1,\"sku\":3}}"));
    }

    @Test
    public void videoRewardsThroughUnityAdsOrAdxmi() throws Exception {
        GameConfig.GAME_INFO = "unity-game";
        startGame();
        send("showVideo", ",to_group:'unity'");
        assertTrue(eventually("AndroidNDKHelper", "unity BACK_VIDEO_SUCESS"));
        GameConfig.GAME_INFO = "";
        GameConfig.YOUMI_APPID = "adxmi-app";
        GameConfig.YOUMI_SECRET_KEY = "adxmi-key";
        startGame();
        send("showVideo", ",to_group:'adxmi'");
        assertTrue(eventually("AndroidNDKHelper", "adxmi BACK_VIDEO_SUCESS"));
        // Each request names its own to_group, so the three answers can be told apart in the log.
        // A non-zero error code makes the next adxmi request fail.
        VideoAdManager.requestErrorCode = 3;
        send("showVideo", ",to_group:'failed'");
        assertTrue(eventually("AndroidNDKHelper", "failed BACK_VIDEO_FAIL"));
    }

    @Test
    public void facebookMissingCodeAndBadJsonAreOnlyLogged() {
        startGame();
        ShadowLog.clear();
        send("fb_login", "");
        // One call lacks eventcode and one is not JSON. Neither, nor fb_login, is expected to open
        // a dialog or an address.
        NDKUtil.instance().userActions("{info:'1'}");
        NDKUtil.instance().userActions("not json");
        assertTrue(logged(NDKUtil.TAG, "userActions obj is error.."));
        assertTrue(logged(NDKUtil.TAG, "userActions eventcode : null"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(opened());
    }

    @Test
    public void mobvistaBannerAndLifecycleWithKeys() {
        GameConfig.MOB_APP_ID = "mob-app";
        GameConfig.MOB_API_KEY = "mob-key";
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        View banner = layer(controller.get(), 3);
        assertEquals(View.GONE, banner.getVisibility());
        Mobvista.showBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        Mobvista.hideBanner();
        assertEquals(View.GONE, banner.getVisibility());
        controller.pause().stop().destroy();
        assertTrue(logged("MobvistaStub", "onPause") && logged("MobvistaStub", "onStop") && logged("MobvistaStub", "onDestory"));
    }
}
