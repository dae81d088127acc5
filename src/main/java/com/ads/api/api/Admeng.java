/*
 * Static entry point for the ad and analytics SDK. onCreate must run first: it checks its
 * arguments, starts Umeng analytics and push on a background thread, stores the activity and
 * builds the shared AdsUtil. Every banner, interstitial, exit, full-screen and more-apps call then
 * goes through getAdUtil, which rebuilds AdsUtil from the stored activity if needed and throws if
 * onCreate never ran. The class also holds static settings that other classes read, such as banner
 * position codes, AdMob banner size and test flags. It also reports Umeng game level events, reads
 * package information, and opens share and rating intents.
 */
package com.ads.api.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import com.ads.api.AppKeys;
import com.ads.api.manager.AdLog;
import com.ads.api.manager.AdsUtil;
import com.ads.api.manager.AppUtil;
import com.google.android.gms.ads.AdSize;
import com.umeng.analytics.game.UMGameAgent;
import com.lanmera.api.api.Zensabex;
import com.lanmera.api.api.ReportUtil;
import com.lanmera.api.api.UmengBasic;
import com.lanmera.api.enums.ButtonEventID;

import java.util.Iterator;

public class Admeng
{
    /**
     * Banner position codes. BannerManager.gravityOf turns each one into Gravity flags: for
     * example BANNER_SHOW_B_L (27) becomes BOTTOM | LEFT, and any code outside 20 to 28 falls back
     * to top-center.
     */
    public static final Integer BANNER_SHOW_T_C = 20;
    public static final Integer BANNER_SHOW_C_C = 21;
    public static final Integer BANNER_SHOW_B_C = 22;
    public static final Integer BANNER_SHOW_T_L = 23;
    public static final Integer BANNER_SHOW_T_R = 24;
    public static final Integer BANNER_SHOW_C_L = 25;
    public static final Integer BANNER_SHOW_C_R = 26;
    public static final Integer BANNER_SHOW_B_L = 27;
    public static final Integer BANNER_SHOW_B_R = 28;
    public static final String UMENG_MSG_FAIL = "LEVEL_FAIL";
    public static final String UMENG_MSG_LEVEL = "LEVEL_OPEN";
    public static final String UMENG_MSG_MORE = "MORE";
    public static final String UMENG_MSG_RANKING = "GAME_RANKING";
    public static final String UMENG_MSG_RATE = "RATE";
    public static final String UMENG_MSG_SUCCESS = "LEVEL_SUCCESS";
    /**
     * Set by onCreate and read by getAdUtil, showZensabexExit, toLeader and toRating; until
     * onCreate has run it is null, and getAdUtil throws.
     */
    private static Activity activity;
    /**
     * Created eagerly in onCreate, or lazily by getAdUtil if that creation failed or never
     * happened.
     */
    private static AdsUtil adsUtil;
    /**
     * Only the BannerManager constructor reads this, so setGravity affects banners built after the
     * call and does not move a container that already exists.
     */
    public static int bannerGravity;
    public static int zensabexGravity;
    public static AdSize admobBannerSize;
    /**
     * Gates every AdMob call in this class (showAdmobB, hideAdmobB, showAdmobI); while it is false
     * those calls do nothing.
     */
    private static boolean admobEnabled = true;
    public static boolean enabled = true;
    /**
     * Canonical name of the game activity class, stored by onCreate.
     */
    public static String mainActivityName = "";
    private static final String tag = AdLog.getTag(Admeng.class);
    public static boolean testMode = false;
    public static String testId = "";
    /**
     * Logged by onCreate to identify the SDK build.
     */
    private static String versionName = " ver : 1.0.9 , time: 2014-07-21 15:19:00";

    static
    {
        // Both banners default to bottom-center until setGravity or setZensabexGravity changes
        // them.
        bannerGravity = BANNER_SHOW_B_C;
        zensabexGravity = BANNER_SHOW_B_C;
        admobBannerSize = AdSize.FULL_BANNER;
    }

    /**
     * Returns the first signing certificate of this package as a hex character string. Flag 64 is
     * PackageManager.GET_SIGNATURES, and if the package lookup fails the result stays empty.
     */
    private static String getAppSignature(Context paramContext)
    {
        String key = "";
        try
        {
            Signature[] signatureArray = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 64).signatures;
            key = signatureArray[0].toCharsString();
        }
        catch (PackageManager.NameNotFoundException localNameNotFoundException)
        {
        }
        return key;
    }

    /**
     * Compares the app signature with AppKeys.SIGNATURES only when isDebug is true; with isDebug
     * false it returns true without comparing. isView only controls logging. If no signature could
     * be read it also returns true, while an empty SIGNATURES list gives false.
     */
    public static boolean checkAllDate(Context paramContext, boolean isDebug, boolean isView)
    {
        boolean isValid = true;
        String signature = getAppSignature(paramContext);
        if (isView) {
            Log.d("key_data_info", signature);
        }
        if (!isDebug)
            return isValid;

        Iterator localIterator;
        if (!TextUtils.isEmpty(signature))
        {
            localIterator = AppKeys.SIGNATURES.iterator();
            while (true)
            {
                boolean bool = localIterator.hasNext();
                // Cleared on every pass, so the loop ends with false unless a match sets it back
                // to true just before the break.
                isValid = false;
                if (!bool)
                    break;
                if (signature.equals((String)localIterator.next()))
                {
                    isValid = true;
                    break;
                }
            }
            // the KEY ERROR lines are logged only when the signature is not in the list
            if (isValid)
                return isValid;
            if (isView) {
                Log.e("key_data_info", "--------------------");
            }

            if (isView)
                Log.e("key_data_info", "---  KEY  ERROR ---");

            if (isView)
                Log.e("key_data_info", "--------------------");
        }
        return isValid;
    }

    public static void eventLevelFail(String fail)
    {
		UMGameAgent.failLevel(fail);
    }

    public static void eventLevelOpen(String open)
    {
		UMGameAgent.startLevel(open);
    }

    public static void eventLevelRanking(Context context, String ranking)
    {
        AdLog.debug(tag, "eventLevelRanking");
    }

    public static void eventLevelSuccess(String success)
    {
		UMGameAgent.finishLevel(success);
    }

    /**
     * Returns the shared AdsUtil and builds it from the stored activity on first use. Before
     * onCreate it throws IllegalArgumentException, so every show and hide method here depends on
     * onCreate having run.
     */
    public static AdsUtil getAdUtil()
    {
        if (adsUtil == null)
        {
            AdLog.debug(tag, "mAdsUtil = null");
            if (activity == null) {
                throw new IllegalArgumentException("NULL context, Please initialize !");
            }
            adsUtil = new AdsUtil(activity);
        }
        return adsUtil;
    }

    public static String getApplicationName(Context context)
    {
        PackageManager packageManager = null;
        ApplicationInfo app = null;
        try
        {
            packageManager = context.getApplicationContext().getPackageManager();
            app = packageManager.getApplicationInfo(context.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }
		return (String)packageManager.getApplicationLabel(app);
    }

    public static Context getContext()
    {
        return activity;
    }

    public static String getUserId(Context context)
    {
        return AppUtil.getUserId(context);
    }

    /**
     * Returns the manifest versionCode, or 0 when the package cannot be found; the exception is
     * printed, not thrown.
     */
    public static int getVersionCode(Context context)
    {
        int versionCode = 0;
        PackageManager packageManager = context.getPackageManager();

        try
        {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;

        }
        catch (PackageManager.NameNotFoundException e)
        {
			e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * This overload takes no context and returns the SDK version string from versionName, not the
     * app's version code.
     */
    public static String getVersionCode()
    {
        return "1.0.9";
    }

    public static void hideAdmobB()
    {
        if (admobEnabled)
            getAdUtil().setAdmobBannerVisible(false);
    }

    public static void hideZensabexBanner()
    {
        getAdUtil().setZensabexBannerVisible(false);
    }

    public static boolean isUpdateVersion(Context context)
    {
        return false;
    }

    /**
     * 初始化接口
     *
     * @param currentActivity   当前应用的 MainActivity
     * @param debugMode         是否开启友盟调试模式
     * @param mainActivityClass 游戏Activity
     */
    public static void onCreate(Activity currentActivity, boolean debugMode, Class mainActivityClass)
    {
        // The log switch is set first, so every later AdLog call in this method follows
        // AdsBasic.OPEN_LOG.
        AdLog.enabled = AdsBasic.OPEN_LOG;
        AdLog.info(tag, "action:onCreate " + versionName);
        // Both arguments are checked before any state is stored, so a rejected call leaves
        // activity and adsUtil unchanged.
        if (currentActivity == null)
            throw new IllegalArgumentException("NULL context");

        if (mainActivityClass == null)
            throw new NullPointerException("actinMain Can not be null ");

        AdLog.info(tag, "default config : " + AdsBasic.DEFAULT_CONFIG);
        UmengBasic.setDefaultConfigUrl(currentActivity, AdsBasic.DEFAULT_CONFIG);
        AdLog.info(tag, "main action name : " + mainActivityClass.getCanonicalName());

        // Analytics and push start on their own thread.
        new Thread(new AnalyticsInitTask(debugMode, currentActivity)).start();
        mainActivityName = mainActivityClass.getCanonicalName();
        // activity is stored after the analytics thread starts, but AnalyticsInitTask holds its
        // own reference and does not read this field.
        activity = currentActivity;

        try
        {
            // If the AdsUtil constructor throws, the error is only logged and adsUtil keeps its
            // old value. A field left null is rebuilt by the next getAdUtil call.
            adsUtil = new AdsUtil(currentActivity);
        }
        catch (Exception e)
        {
            AdLog.error(tag, "init sdk er :", e);
        }
    }

    /**
     * Goes through getAdUtil, so calling this before onCreate throws instead of doing nothing.
     */
    public static void onDestroy()
    {
        getAdUtil().destroy();
    }


    /**
     * Both this method and onResume reload Umeng data through UmengBasic.LoadUmengData with the
     * context they are given.
     */
    public static void onReceiverUpdate(Context context)
    {
        UmengBasic.LoadUmengData(context);
    }

    public static void onResume(Context context)
    {
        UmengBasic.LoadUmengData(context);
    }

    public static void openOtherNotifiInfoMode()
    {
        try
        {
            AdsUtil.openOtherNotifiInfoMode();
        }
        catch (Exception e)
        {
            AdLog.warn(tag, "openOtherNotifiInfoMode -> error");
        }
    }

    /**
     * Opens the system share chooser with a plain-text ACTION_SEND intent, using title as the
     * chooser label. If starting it fails, the error is logged under the Share tag and not thrown.
     */
    public static void sendShare(Context context, String title, String subject, String message)
    {
        try
        {
            Intent intent = new Intent();

            intent.setAction("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", subject);
            intent.putExtra("android.intent.extra.TEXT", message);
            context.startActivity(Intent.createChooser(intent, title));
        }
        catch (Exception e)
        {
            Log.e("Share", "", e);
        }
    }

    public static void setAdmobBannerSize(AdSize admobBannerSize)
    {
        Admeng.admobBannerSize = admobBannerSize;
    }

    public static void setGravity(int gravity)
    {
        bannerGravity = gravity;
    }

    public static void setZensabexGravity(int gravity)
    {
        zensabexGravity = gravity;
    }

    public static void setShowNotifiStatu(boolean show)
    {
        Zensabex.setNotificationShow(show);
    }

    /**
     * Stores the test flag and device id in public static fields; deviceId is not checked here.
     */
    public static void setTestAD(boolean test, String deviceId)
    {
        testMode = test;
        testId = deviceId;
    }

    public static void showAdmobB()
    {
        if (admobEnabled)
            getAdUtil().setAdmobBannerVisible(true);
    }

    public static void showAdmobI()
    {
        if (admobEnabled)
            getAdUtil().showAdmobInterstitial();
    }

    /**
     * Shows one banner at a time: isTop picks the Zensabex banner, otherwise AdMob; disable hides
     * both.
     */
    public static void showBannerManager(boolean enable, boolean isTop)
    {
        if (enable)
        {
            if (isTop)
            {
                // AdMob is hidden before the Zensabex banner is shown, so both banners are never
                // asked to be visible together.
                hideAdmobB();
                getAdUtil().setZensabexBannerVisible(true);
                return;
            }
            getAdUtil().setZensabexBannerVisible(false);
            showAdmobB();
            return;
        }
        hideAdmobB();
        getAdUtil().setZensabexBannerVisible(false);
    }

    public static void showZensabexBanner()
    {
        getAdUtil().setZensabexBannerVisible(true);
    }

    /**
     * UMGameAgent.onKillProcess runs before AdsUtil is asked for the exit screen, so the Umeng
     * call has already happened even if showExit throws.
     */
    public static void showZensabexExit()
    {
		UMGameAgent.onKillProcess(activity);
		AdLog.debug(tag, "Exit -- umeng kill process");
		getAdUtil().showExit();
    }

    public static void showZensabexFull()
    {
        getAdUtil().showFull();
    }

    public static void showZensabexMore()
    {
        getAdUtil().showMore();
    }

    /**
     * The dialog appears only while the boolean show_dilog in the private preferences file data is
     * true or missing. NoThanksListener receives those preferences, RateNowListener receives the
     * context, and LaterListener receives neither.
     */
    public static void showRatingDilog(Context context)
    {
        String applicationName = getApplicationName(context);
        String title = "Rate " + applicationName;
        String message = "If you enjoy " + applicationName + " , please take a moment to rate it. Thanks for your support! ";
        SharedPreferences preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        boolean shouldShow = preferences.getBoolean("show_dilog", true);//第二个参数为默认值
        Log.i(tag, "showSartDilog=" + shouldShow);
        if (shouldShow)
            new AlertDialog.Builder(context).setTitle(title).
                    setMessage(message). setPositiveButton("Rate Now", new RateNowListener(context)).
                    setNeutralButton("Later", new LaterListener()).setNegativeButton("No thanks ", new NoThanksListener(preferences)).
                    create().show();
    }

    /**
     * Replaces the activity's whole content with an empty black LinearLayout that fills the
     * screen; failures are logged, not thrown.
     */
    public static void showScene(Activity currentActivity)
    {
        try
        {
            LinearLayout layout = new LinearLayout(currentActivity);
            layout.setBackgroundColor(Color.BLACK);
            currentActivity.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        catch (Exception e)
        {
            AdLog.error(tag, "", e);
        }
    }

    /**
     * Reports the RANK button event through ReportUtil, using the activity stored by onCreate.
     */
    public static void toLeader(Context context)
    {
        AdLog.debug(tag, "action : toLeader");
        ReportUtil.onEventButton(activity, ButtonEventID.RANK);
    }

    public static void toMore(Context context)
    {
        if (!TextUtils.isEmpty(""))
        {
            Uri uri = Uri.parse("");
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            try
            {
                context.startActivity(intent);
            }
            catch (ActivityNotFoundException e)
            {
            }
        }
    }

    public static void toRating(Context context)
    {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        if (uri != null) try
        {
            ReportUtil.onEventButton(activity, ButtonEventID.RATE);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
        }
    }
}
