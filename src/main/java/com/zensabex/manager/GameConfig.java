package com.zensabex.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings the game sets before ZensabexApi.init; the networks whose keys stay empty are off.
 */
public class GameConfig {
    public static boolean OPEN_ADS = true;
    /**
     * Read only inside ZensabexApi.init, where false skips ZensabexPay.init; changing it after
     * init has no effect.
     */
    public static boolean OPEN_PAY_MODE = true;
    public static String MOB_APP_ID = "";
    public static String MOB_API_KEY = "";
    /**
     * The Unity Ads game id.
     */
    public static String GAME_INFO = "";
    public static String YOUMI_APPID = "";
    public static String YOUMI_SECRET_KEY = "";
    public static String GOOGLEGAME_LEADERBIADRD_ID_LEVEL = "";
    public static String publicKey = "";
    /**
     * Sku id the engine buys with, to the store's product id.
     */
    public static Map<Integer, String> SKU_MAP = new HashMap<Integer, String>();
}
