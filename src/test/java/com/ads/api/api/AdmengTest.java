/*
 * Robolectric tests that start GameActivity and then call Admeng's entry points directly. They
 * check the laid-over views, dialogs, started intents and log lines that result. SdkTest resets
 * the static settings before each test, so every test begins from empty prefs and an empty message
 * store. Tests seed the store with SdkTest.store, using type "1" for full screen, "2" for exit and
 * "3" for banner.
 */
package com.ads.api.api;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ads.api.manager.BannerManager;
import com.example.game.GameActivity;
import com.example.game.SdkTest;
import com.google.android.gms.ads.AdSize;
import com.lanmera.api.ui.AdDialog;
import com.lanmera.api.util.FileStore;
import com.lanmera.api.util.Prefs;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class AdmengTest extends SdkTest {

    @Test
    public void admobBannerShowsAtItsGravityWithTheTestDevice() {
        // These are set before startGame, whose onCreate runs Admeng.onCreate, and the test then
        // sees them in the banner's gravity and in the ad request log.
        Admeng.setGravity(Admeng.BANNER_SHOW_B_L);
        Admeng.setTestAD(true, "device-1");
        Admeng.setAdmobBannerSize(AdSize.FULL_BANNER);
        GameActivity game = startGame();
        // Child 1 of the content view is the AdMob banner, as SdkTest.layer documents.
        LinearLayout banner = (LinearLayout) layer(game, 1);
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, banner.getGravity());
        assertTrue(logged("AdMobStub", "banner loadAd unit=banner-unit testDevices=[device-1]"));
        // The banner starts gone and shows only after showAdmobB.
        assertEquals(View.GONE, banner.getVisibility());
        Admeng.showAdmobB();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // With these flags, true,true hides a shown banner and true,false shows it again.
        Admeng.showBannerManager(true, true);
        assertEquals(View.GONE, banner.getVisibility());
        Admeng.showBannerManager(true, false);
        assertEquals(View.VISIBLE, banner.getVisibility());
        Admeng.hideAdmobB();
        assertEquals(View.GONE, banner.getVisibility());
        // An unknown gravity code such as 99 maps to top, centred.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, BannerManager.gravityOf(99));
    }

    @Test
    public void interstitialOpensOnceAnAdUnitIdIsSet() {
        startGame();
        Admeng.showAdmobI();
        // Lets posted and delayed main-looper tasks run. SdkTest empties ADMOB_INTERSTITIAL_ID, so
        // nothing opens until the id is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, Admeng.getAdUtil().interstitialOpenCount);
        AdsBasic.ADMOB_INTERSTITIAL_ID = "interstitial-unit";
        Admeng.showAdmobI();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, Admeng.getAdUtil().interstitialOpenCount);
    }

    @Test
    public void promotionBannerShowsTheNewestStoredMessage() throws Exception {
        GameActivity game = startGame();
        LinearLayout promotion = (LinearLayout) layer(game, 2);
        Admeng.showZensabexBanner();
        // With no type "3" message stored, the promotion banner stays gone.
        assertEquals(View.GONE, promotion.getVisibility());
        store("3", "a_title:'Old Game'");
        // Two banner messages are stored, and the later one is what appears: title and info are
        // joined by a newline.
        store("3", "a_title:'Banner Game',a_info:'Play now'");
        Admeng.setZensabexGravity(Admeng.BANNER_SHOW_T_C);
        Admeng.showZensabexBanner();
        assertEquals(View.VISIBLE, promotion.getVisibility());
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, promotion.getGravity());
        TextView text = (TextView) promotion.getChildAt(0);
        assertEquals("Banner Game\nPlay now", text.getText().toString());
        text.performClick();
        // A click opens the apk_url that SdkTest.store puts in every message.
        assertEquals("market://details?id=promo", opened());
        Admeng.hideZensabexBanner();
        assertEquals(View.GONE, promotion.getVisibility());
        // servePromotion fills pages with /pic.png, whose bytes become a real picture file for the
        // image banner.
        servePromotion("1");
        String picture = game.getFilesDir() + "/banner.png";
        FileStore.write(picture, pages.get("/pic.png"), game);
        // With showImgB true and a picture path, the banner's first child becomes an ImageView
        // instead of text.
        store("3", "showImgB:true,b_image_path:'" + picture + "'");
        Admeng.showZensabexBanner();
        assertTrue(promotion.getChildAt(0) instanceof ImageView);
    }

    @Test
    public void firstScreenShowsThePictureAndClosesByItself() throws Exception {
        GameActivity game = startGame();
        Admeng.showZensabexFull();
        idle();
        // No type "1" message is stored, so no dialog opens.
        assertNull(ShadowDialog.getLatestDialog());
        String picture = game.getFilesDir() + "/full.png";
        // A one-byte file at v_image_path is enough for the full screen dialog to open here.
        FileStore.write(picture, new byte[]{1}, game);
        store("1", "v_image_path:'" + picture + "'");
        Admeng.showZensabexFull();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AdDialog && dialog.isShowing());
        // Fifteen seconds of looper time pass, and the dialog has closed on its own by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertFalse(dialog.isShowing());
        Admeng.showZensabexFull();
        idle();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals("market://details?id=promo", opened());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exitDialogShowsTheExitMessageAndQuitFinishes() {
        GameActivity game = startGame();
        store("2", "a_title:'Exit Game',a_info:'Try it'");
        Admeng.showZensabexExit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit Game\nTry it", shadowOf(dialog).getMessage().toString());
        // Showing the exit dialog already logs onKillProcess, before any button is pressed.
        assertTrue(logged("UMGameAgent", "onKillProcess"));
        // The neutral button opens the promotion; the positive button, used below, finishes the
        // game.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals("market://details?id=promo", opened());
        Admeng.showZensabexExit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void moreOpensTheConfigsMoreUrl() {
        startGame();
        Admeng.showZensabexMore();
        // With no more_url in prefs, nothing is opened.
        assertNull(opened());
        Prefs.putString(app, "more_url", "http://more.example/games");
        Admeng.showZensabexMore();
        assertEquals("http://more.example/games", opened());
    }

    @Test
    public void ratingDialogRatesAndNoThanksStopsIt() {
        GameActivity game = startGame();
        Admeng.showRatingDilog(game);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button only closes the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(dialog.isShowing());
        Admeng.showRatingDilog(game);
        // The positive button opens the game's own market page and logs the RATE event.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=" + game.getPackageName(), opened());
        assertTrue(logged("UMGameAgent", "onEvent button RATE"));
        Admeng.showRatingDilog(game);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // After the negative button, the next showRatingDilog creates no new dialog, so the latest
        // dialog is still this one.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        Admeng.showRatingDilog(game);
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void levelEventsAndLeaderReachAnalytics() throws Exception {
        startGame();
        // onAppStart is logged from another thread, so the test waits for it with eventually.
        assertTrue(eventually("PushAgent", "onAppStart"));
        Admeng.eventLevelOpen("1");
        Admeng.eventLevelSuccess("1");
        Admeng.eventLevelFail("2");
        Admeng.toLeader(app);
        assertTrue(logged("UMGameAgent", "startLevel 1") && logged("UMGameAgent", "finishLevel 1"));
        assertTrue(logged("UMGameAgent", "failLevel 2") && logged("UMGameAgent", "onEvent button RANK"));
    }

    @Test
    public void shareSceneAppInfoAndDestroy() {
        GameActivity game = startGame();
        Admeng.sendShare(game, "Share", "subject", "message");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals("message", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(Admeng.getApplicationName(game));
        // The version code is set on the shadow package info, so getVersionCode reads 7 back.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 7;
        assertEquals(7, Admeng.getVersionCode(game));
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "user-1");
        assertEquals("user-1", Admeng.getUserId(game));
        // After onDestroy the AdMob layer has no children and the promotion layer is gone.
        // showScene then leaves an opaque black background on layer 0.
        Admeng.onDestroy();
        assertEquals(0, ((LinearLayout) layer(game, 1)).getChildCount());
        assertNull(layer(game, 2));
        Admeng.showScene(game);
        assertEquals(0xff000000, ((ColorDrawable) layer(game, 0).getBackground()).getColor());
    }

    @Test
    public void checkAllDateRefusesAnUnknownSignature() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0a0b0c")};
        // With this signature, false,false passes without logging, while true,true fails and logs
        // KEY  ERROR.
        assertTrue(Admeng.checkAllDate(app, false, false));
        assertFalse(logged("key_data_info", "KEY  ERROR"));
        assertFalse(Admeng.checkAllDate(app, true, true));
        assertTrue(logged("key_data_info", "KEY  ERROR"));
    }
}
