package com.ads.api.api;

/**
 * Settings the game may change before Admeng.onCreate.
 */
public class AdsBasic {
    /**
     * Admeng.onCreate copies this into AdLog.enabled, so set it before that call.
     */
    public static boolean OPEN_LOG = false;
    /**
     * Url of the promotion config that UmengBasic loads by default.
     */
    public static String DEFAULT_CONFIG = "";
    public static boolean OPEN_LOCALTION_ADS = false;
    public static String ADMOB_INTERSTITIAL_ID = "";
    /**
     * Each new AdmobBanner reads this when it is built.
     */
    public static String ADMOB_BANNER_ID = "";
}
