/*
 * Drives rewarded video from two providers, Unity Ads and the adxmi VideoAdManager, and reports
 * each outcome to ZensabexApi as a success or failure callback. init keeps one shared instance,
 * and create sets up whichever providers have credentials, requesting an adxmi video in advance.
 * show prefers Unity Ads when it can show now; otherwise it plays a loaded adxmi video or requests
 * one. The listeners keep isYouMiLoad and isSkip up to date and request a new adxmi video after
 * each playback ends.
 */
package com.zensabex.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import net.adxmi.android.AdManager;
import net.adxmi.android.os.PointsManager;
import net.adxmi.android.video.VideoAdListener;
import net.adxmi.android.video.VideoAdManager;
import net.adxmi.android.video.VideoAdRequestListener;

public class VideoAds {
	/**
	 * Created only by init when ads are on; the static methods dereference it, so init has to run
	 * first.
	 */
	private static VideoAds _videoAds;
	public Activity _activity;
	
	public boolean isYouMiLoad = false;
	public boolean isYouMiShow = false;
	/**
	 * Whether the last Unity Ads video was skipped; onHide reports success only when this is
	 * false.
	 */
	public boolean isSkip = false;

	public static boolean isOpen() {
		return GameConfig.OPEN_ADS;
	}

	public static boolean isUnityAds() {
		// Unity Ads is used when GAME_INFO is non-empty; the adxmi provider needs both its id and
		// its key.
		return !TextUtils.isEmpty(GameConfig.GAME_INFO);
	}

	public static boolean isYouMi() {
		return !TextUtils.isEmpty(GameConfig.YOUMI_APPID)
				&& !TextUtils.isEmpty(GameConfig.YOUMI_SECRET_KEY);
	}

	public static void init(Activity activity) {
		if (isOpen()) {
			if (_videoAds == null)
				_videoAds = new VideoAds();

			_videoAds._activity = activity;
			_videoAds.create();
		}
	}

	public void create() {
		if (isOpen()) {
			if (isUnityAds()) {
				UnityAds.init(_activity, GameConfig.GAME_INFO, adsListener);
			}

			if (isYouMi()) {
				AdManager.getInstance(_activity).init(GameConfig.YOUMI_APPID, GameConfig.YOUMI_SECRET_KEY);
				PointsManager.setEnableEarnPointsNotification(false);
				PointsManager.setEnableEarnPointsToastTips(false);
				
				// Requests a video right away so one may be ready by the first show call.
				VideoAdManager.getInstance(_activity).onVideoLaunch();
				VideoAdManager.getInstance(_activity).requestVideoAd(varListener);
			}
		}
	}

	public static void resume() {
		if (isOpen() && isUnityAds()) {
			// Gives Unity Ads the stored activity again on resume.
			UnityAds.changeActivity(_videoAds._activity);
		}
	}

	public static void destroy() {
		if (isOpen() && isYouMi()) {
			VideoAdManager.getInstance(_videoAds._activity).onDestroy();
		}
	}

	public static void show() {
		if (isOpen()) {
			// Unity Ads is used only when both canShow checks pass; otherwise adxmi is tried even
			// when Unity Ads is configured.
			if (isUnityAds() && UnityAds.canShow() && UnityAds.canShowAds()) {
				UnityAds.show();
			} else if (isYouMi()) {
				if (_videoAds.isYouMiLoad){
					VideoAdManager.getInstance(_videoAds._activity).showVideo(_videoAds._activity, _videoAds.vaListener);
				}else {
					// Nothing plays on this call. Once onRequestSucceed sets isYouMiLoad, a later
					// show call plays the video; a failed request sends a failure callback.
					VideoAdManager.getInstance(_videoAds._activity).requestVideoAd(_videoAds.varListener);
				}
			}
		}
	}
	
	/**
	 * true maps to BACK_VIDEO_SUCESS and false to BACK_VIDEO_FAIL; both pass an empty string and
	 * null.
	 */
	public void SendCallBack(boolean statu){
		ZensabexApi.sendImagiencnCallBack(statu? ZensabexApi.Zensabex_BackItem.BACK_VIDEO_SUCESS
				: ZensabexApi.Zensabex_BackItem.BACK_VIDEO_FAIL, "", null);
	}

	IUnityAdsListener adsListener = new IUnityAdsListener() {
		@Override
		public void onVideoStarted() {
			ZensabexApi.showLog("onVideoStarted", null);
			isSkip = false;
		}

		@Override
		public void onVideoCompleted(String rewardItemKey, boolean skipped) {
			ZensabexApi.showLog("onVideoCompleted - " + rewardItemKey + " , " + skipped, null);
			isSkip = skipped;
		}

		@Override
		public void onShow() {
			ZensabexApi.showLog("onShow", null);
		}

		@Override
		public void onHide() {
			ZensabexApi.showLog("onHide", null);
			if (isUnityAds()) {
				UnityAds.changeActivity(_activity);
			}
			// A skipped video sends no callback at all, neither success nor failure.
			if (!isSkip){
				SendCallBack(true);
			}
		}

		@Override
		public void onFetchFailed() {
			// A failed Unity Ads fetch sends no callback.
			ZensabexApi.showLog("onFetchFailed", null);
			if (isUnityAds()) {
				UnityAds.changeActivity(_activity);
			}
		}

		@Override
		public void onFetchCompleted() {
			ZensabexApi.showLog("onFetchCompleted", null);
		}
	};
	
	VideoAdRequestListener varListener = new VideoAdRequestListener() {

		@Override
		public void onRequestSucceed() {
			ZensabexApi.showLog("onRequestSucceed", null);
			_videoAds.isYouMiLoad = true;
		}

		@Override
		public void onRequestFail(int errorCode) {
			ZensabexApi.showLog("onRequestFail - " + errorCode, null);
			_videoAds.isYouMiLoad = false;
			// Any failed request, including the one issued from create, reports a failure to the
			// game.
			SendCallBack(false);
		}
	};
	
	VideoAdListener vaListener = new VideoAdListener() {
		
		@Override
		public void onVideoPlayInterrupt() {
			ZensabexApi.showLog("onVideoPlayInterrupt", null);
			_videoAds.isYouMiLoad = false;
			// An interrupted video gets a new request but no callback.
			VideoAdManager.getInstance(_activity).requestVideoAd(varListener);
		}
		
		@Override
		public void onVideoPlayFail() {
			ZensabexApi.showLog("onVideoPlayFail", null);
			_videoAds.isYouMiLoad = false;
			VideoAdManager.getInstance(_activity).requestVideoAd(varListener);
			SendCallBack(false);
		}
		
		@Override
		public void onVideoPlayComplete() {
			ZensabexApi.showLog("onVideoPlayComplete", null);
			_videoAds.isYouMiLoad = false;
			// Each finished playback clears the flag and requests the next video before reporting.
			VideoAdManager.getInstance(_activity).requestVideoAd(varListener);
			SendCallBack(true);
		}
		
		@Override
		public void onVideoCallback(boolean result) {
			ZensabexApi.showLog("onVideoCallback : " + result, null);
			_videoAds.isYouMiLoad = false;
		}
	};
}
