/*
 * Receives JSON messages from native code and turns their eventcode into calls on ZensabexApi or
 * ZensabexPay. init registers the shared instance with AndroidNDKHelper. userActions(String)
 * parses the text and hands the object to userActions(JSONObject), which reads eventcode plus
 * optional to_group and info, then walks an if-else chain over the code constants below. Facebook
 * codes, otherNifCode and sbLevel are matched but do nothing, and unknown codes are only logged.
 * The last to_group seen is kept in TO_GROUP and copied to ZensabexPay before purchase and video
 * events.
 */
package com.zensabex.uitl;

import com.easyndk.classes.AndroidNDKHelper;
import com.zensabex.manager.GameConfig;
import com.zensabex.manager.ZensabexApi;

import org.json.JSONException;
import org.json.JSONObject;

/****************************************************
 * Jni callJava
 *****************************************************/

public class NDKUtil {
	/**
	 * Dispatches JSON commands from native code by their "eventcode". Each recognised code is
	 * passed on to ZensabexApi.
	 */
	public static final String TAG = "ImageinecnApi";
	/**
	 * Created lazily by instance() on first use.
	 */
	private static NDKUtil _instance;
	static String[] array;

	/**
	 * Overwritten only when a message carries to_group, so a message without it reuses the
	 * previous group.
	 */
	static String TO_GROUP = "";
	// 显示5星
	public final String starShowCode = "ShowStar";
	public final String ratingCode = "Rating";
	// 更多游戏
	public final String moreCode = "More";
	// google游戏
	public final String moreGoogleCode = "GoogleMore";
	// 插屏
	public final String fullCode = "showFull";
	public final String exitCode = "showExit";
	// Admob Banner的显示和隐藏
	public final String admobBCode = "showAdmobB";
	public final String hideAdmobBCode = "hideAdmobB";
	public final String hideAdmobICode = "hideAdmobI";
	/**
	 * Matched and ignored by userActions.
	 */
	public final String otherNifCode = "otherNifCode";
	public final String showMBCode = "showMBanner";
	public final String hideMBCode = "hideMBanner";
	/**
	 * Falls back to the AdMob interstitial when ZensabexApi.isChartBoost() is false.
	 */
	public final String chartboostICode = "showChartboostI";
	public final String admobICode = "showAdmobI";

	// GoogleGame
	public final String leaderCode = "GoogleJia";
	public final String sbLeaderCode = "GoogleSbLeader";
	public final String sbLevel = "sbLevel";

	// 购买
	public final String buyCode = "buyGoods";

	// 脸谱
	public final String fbLoginCode = "fb_login";
	public final String fbLogoutCode = "fb_logout";
	public final String fbSendAllCode = "fb_send_all";
	public final String fbSendFB = "fb_send_fb";
	public final String fbGetState = "fb_getState";
	// 索要生命
	public final String fbAskMLives = "fb_askLives";
	public final String fbInit = "fb_init";
	// 保存至排行榜
	public final String fbPostScore = "fb_postScore";
	// 获取排行
	public final String fbGetScore = "fb_getScore";
	// 获取发送者列表
	public final String fbGetMsgInfo = "fb_getMsgInfo";
	// 赠送
	public final String fbSendSheart = "fb_sendSheart";
	// 邀请玩家
	public final String FB_INVITEFB = "fb_inviteFb";
	public final String FB_DELMSG = "fb_delMsg";
	
	/**
	 * Also copies TO_GROUP to ZensabexPay before the video mode is requested.
	 */
	public final String ads_video = "showVideo";
	
	public String version = "1.0";
	
	/**
	 * Native messages reach this class only after it is registered here.
	 */
	public static void init () {
		AndroidNDKHelper.SetNDKReciever(instance());
	}

	public static NDKUtil instance() {
		if (_instance == null) {
			_instance = new NDKUtil();

		}
		return _instance;

	}

	/**
	 * A null string is logged and ignored. Any exception, whether from parsing or from the
	 * dispatch in the JSONObject overload, is caught and logged, so none reaches the caller.
	 */
	public void userActions(String obj) {
		if (obj != null) {
			try {
				ZensabexApi.showLog(obj, null);
				JSONObject js = new JSONObject(obj);
				userActions(js);
			} catch (Exception e) {
				ZensabexApi.showLog("userActions obj is error..", e);
			}
		} else {
			ZensabexApi.showLog("userActions obj is null..", null);
		}
	}

	public void userActions(JSONObject object) {
		String eventcode = null;
		String info = null;
		ZensabexApi.showLog("<<<<<<<<<<<<<< >>>>>>>>>>>>>>>> ", null);
		ZensabexApi.showLog("data >> " + object.toString(), null);
		try {
			// A missing eventcode throws here, so to_group and info are not read either; eventcode
			// stays null, no equals check matches, and the message is only logged.
			eventcode = object.getString("eventcode");
			object.isNull("to_be_called");
			// isNull is true both for an absent key and for a JSON null.
			if (!object.isNull("to_group")) {
				TO_GROUP = object.getString("to_group");
			}
			if (!object.isNull("info")) {
				info = object.getString("info");
				ZensabexApi.showLog(" userActions info : " + info, null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		ZensabexApi.showLog("userActions eventcode : " + eventcode, null);

		if (fbLoginCode.equals(eventcode) || fbLogoutCode.equals(eventcode)
				|| fbSendAllCode.equals(eventcode)
				|| fbSendFB.equals(eventcode) || fbGetState.equals(eventcode)
				|| FB_DELMSG.equals(eventcode)
				|| fbAskMLives.equals(eventcode) || fbInit.equals(eventcode)
				|| fbPostScore.equals(eventcode)
				|| fbGetScore.equals(eventcode)
				|| fbGetMsgInfo.equals(eventcode)
				|| FB_INVITEFB.equals(eventcode)
				|| fbSendSheart.equals(eventcode)
				) {
			// 脸谱事件不处理
		} else if (starShowCode.equals(eventcode)) {

			// ShowStar opens the rating dialog, whereas Rating below goes straight to
			// MODE_ZENSABEX_RATE.
			ZensabexApi.onApi(ZensabexApi.Zensabex_Enum.MODE_ZENSABEX_RATE_DIALOG);
		} else if (ratingCode.equals(eventcode)) {
			ZensabexApi.onApi(ZensabexApi.Zensabex_Enum.MODE_ZENSABEX_RATE);
		} else if (moreCode.equals(eventcode)) {

			ZensabexApi.onApi(ZensabexApi.Zensabex_Enum.MODE_ZENSABEX_MORE);
		} else if (moreGoogleCode.equals(eventcode)) {
			// GoogleMore uses the same mode as More.
			ZensabexApi.onApi(ZensabexApi.Zensabex_Enum.MODE_ZENSABEX_MORE);
		} else if (fullCode.equals(eventcode)) {

			/**
			 * 插屏广告 显示选择
			 * */
			ZensabexApi.onApi(ZensabexApi.Zensabex_Enum.MODE_ZENSABEX_FULL);
		} else if (exitCode.equals(eventcode)) {

			/**
			 * 退出页面
			 * */
			ZensabexApi.onApi(ZensabexApi.Zensabex_Enum.MODE_ZENSABEX_EXIT);
		} else if (admobBCode.equals(eventcode)) {

			/**
			 * banner 广告  显示选择
			 * */
			ZensabexApi.onApi(ZensabexApi.Zensabex_Enum.MODE_ADMOB_BANNER_SHOW);
		} else if (hideAdmobBCode.equals(eventcode)) {

			/**
			 * banner 广告  隐藏选择
			 * */
			ZensabexApi.onApi(ZensabexApi.Zensabex_Enum.MODE_ADMOB_BANNER_HIDE);
		} else if (showMBCode.equals(eventcode)) {

			/**
			 * 我的广告条 banner 广告  显示选择
			 * */
			ZensabexApi.onApi(ZensabexApi.Zensabex_Enum.MODE_ZENSABEX_BANNER_SHOW);
		} else if (otherNifCode.equals(eventcode)) {
			// 不处理
		} else if (hideMBCode.equals(eventcode)) {

			/**
			 * 我的广告条 banner 广告  隐藏选择
			 * */
			ZensabexApi.onApi(ZensabexApi.Zensabex_Enum.MODE_ZENSABEX_BANNER_HIDE);
		} else if (admobICode.equals(eventcode)) {

			/**
			 * ADMOB 广告显示
			 * */
			ZensabexApi.onApi(ZensabexApi.Zensabex_Enum.MODE_ADMOB_INTERSTITIAL);
		} else if (this.chartboostICode.equals(eventcode)) {
			/**
			 * 显示chartboost 广告, 否则admob 广告
			 */
			if (ZensabexApi.isChartBoost()) {
				ZensabexApi.onApi(ZensabexApi.Zensabex_Enum.MODE_CHARTBOOST_INTERSTITIAL);
			} else {
				ZensabexApi.onApi(ZensabexApi.Zensabex_Enum.MODE_ADMOB_INTERSTITIAL);
			}
		} else if (leaderCode.equals(eventcode)) {
			/**
			 * 排行榜 SHOW ALL
			 * */
			ZensabexApi.onApi(ZensabexApi.Zensabex_Enum.MODE_GAME_CENTER_LEADERBIADRD_SHOW_ALL);
		} else if (sbLeaderCode.equals(eventcode)) {
			/**
			 * 提交当前分数到排行榜
			 * */
			ZensabexApi.showLog("eventcode : " + eventcode + " info : " + info, null);
			try {
				// info must be a non-null, non-empty integer string. For example, "1200" submits
				// 1200 to the level leaderboard, while a non-numeric value throws, is caught
				// below, and submits nothing.
				if (info != null) {
					if (!info.equals("")) {
						ZensabexApi.onApi(ZensabexApi.Zensabex_Enum.MODE_GAME_CENTER_LEADERBIADRD_SUBMIT, GameConfig.GOOGLEGAME_LEADERBIADRD_ID_LEVEL, Integer.parseInt(info));
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (sbLevel.equals(eventcode)) {// 没有用到

		} else if (buyCode.equals(eventcode)) {
			if (GameConfig.OPEN_PAY_MODE) {
				// For example, info "3" buys sku 3. Null or non-numeric info throws
				// NumberFormatException, which this method does not catch; when entered from the
				// String overload, its catch logs it.
				int sku_id = Integer.valueOf(info);
				// The purchase listener reads ZensabexPay.TO_GROUP, so the group is copied before
				// buying.
				ZensabexPay.TO_GROUP = TO_GROUP;
				ZensabexPay.Purchase(sku_id);
			}
		} else if (ads_video.equals(eventcode)){
			// The group is copied for video events too: ZensabexApi.sendImagiencnCallBack answers
			// the video result on ZensabexPay.TO_GROUP.
			ZensabexPay.TO_GROUP = TO_GROUP;
			ZensabexApi.onApi(ZensabexApi.Zensabex_Enum.MODE_ADS_VIDEO);
		}
		// Logged for every message, including ignored and unknown codes.
		ZensabexApi.showLog("eventcode : " + eventcode, null);
	}


}
