/*
 * Wraps the Mobvista SDK in one shared instance that loads and shows interstitials and shows or
 * hides a banner overlay. init stores the activity. When ads are enabled and both credentials are
 * set, it builds the SDK object, starts an interstitial load and adds the hidden banner layer. The
 * static entry points all act on that shared instance, so init has to run first. isShow marks a
 * requested interstitial and isLoad a loaded one. adListener updates both flags, shows a pending
 * interstitial once loading ends, and requests a new one after close.
 */
package com.zensabex.manager;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mobvista.cloud.sdk.AdListener;
import com.mobvista.cloud.sdk.MobvistaAd;

public class Mobvista {
	/**
	 * Shared instance created by init; every static method reads it.
	 */
	public static Mobvista _mobvista;
	public Activity _activity;
	public MobvistaAd mobvistaAd;
	/**
	 * Set when a show is requested; further requests are ignored until an ad event clears it.
	 */
	public boolean isShow = false;
	/**
	 * Set by onAdLoaded and cleared by every other ad event.
	 */
	public boolean isLoad = false;
	
	private LinearLayout _baseLayout;
	
	public static void init(Activity activity) {
		if (_mobvista == null)
			_mobvista = new Mobvista();
		// Each init call replaces the activity, and onCreate then builds a new SDK object and
		// banner layer.
		_mobvista._activity = activity;
		_mobvista.onCreate();
	}
	
	public void onCreate() {
		if (isMob()) {
			// Refers to the shared instance rather than this; the two are the same object when
			// reached through init.
			_mobvista.mobvistaAd = new MobvistaAd(_mobvista._activity, GameConfig.MOB_APP_ID, GameConfig.MOB_API_KEY);
			loadInterstitial();
			createBaseLayer();
		}
	}
	
	public void loadInterstitial() {
		if (isMob()){
			// With no SDK object yet, onCreate builds one and starts the load from there.
			if (mobvistaAd != null)
				mobvistaAd.loadAd(_activity, adListener, "interstitial");
			else
				onCreate();
		}
	}
	
	public static void showInterstitial() {
		if (isMob()) {
			// Returns early while a show is already pending, so repeated calls before an ad event
			// lead to at most one display.
			if (_mobvista.isShow
					|| _mobvista.mobvistaAd == null)
				return;
			_mobvista.isShow = true;
			if (_mobvista.isLoad){
				// Posted to the UI thread so callers need not be on it.
				_mobvista._activity.runOnUiThread(new Runnable() {
					public void run() {
						_mobvista.mobvistaAd.showInteractive(_mobvista._activity, 0);
					} });
			}else {
				// the ad is shown from onAdLoaded once loading finishes
				_mobvista.loadInterstitial();
			}
		}
	}

	public static void showBanner() {
		if (isMob()) {
			_mobvista.setVisible(true);
		}
	}
	
	public static void hideBanner() {
		if (isMob()) {
			_mobvista.setVisible(false);
		}
	}
	
	public static boolean isMob() {
		// Ads count as enabled only when OPEN_ADS is true and neither the app id nor the key is
		// null or empty.
		if (!GameConfig.OPEN_ADS || TextUtils.isEmpty(GameConfig.MOB_APP_ID) || TextUtils.isEmpty(GameConfig.MOB_API_KEY)) {
			return false;
		}else {
			return true;
		}
	}
	
	/**
	 * Builds a full-screen (MATCH_PARENT) LinearLayout overlay that holds the banner
	 * view. It is added over the activity content and starts hidden.
	 */
	private void createBaseLayer()
	{
		try {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			
			_baseLayout = new LinearLayout(_activity);
			_baseLayout.setOrientation(LinearLayout.VERTICAL);
			// Must follow the layout's creation, because updateGravity writes to _baseLayout; this
			// places the banner at the bottom centre.
			updateGravity(BANNER_SHOW_B_C);
			_baseLayout.addView(mobvistaAd.getBannerAdView(_activity, null));
			_activity.addContentView(_baseLayout, params);
			
			// If any step above throws, the exception is printed and the layer may be missing;
			// setVisible checks for a null layout.
			setVisible(false);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int _gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	
	/**
	 * Maps a BANNER_SHOW_* value to Gravity flags, e.g. 27 (BANNER_SHOW_B_L) gives BOTTOM|LEFT.
	 * Unknown values fall back to top-centre, not the bottom-centre the field starts with. Needs
	 * _baseLayout to exist.
	 */
	public void updateGravity(int choose){
		switch(choose){
			case BANNER_SHOW_T_C:
				_gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				break;
			case BANNER_SHOW_T_L:
				_gravity = Gravity.TOP | Gravity.LEFT;
				break;
			case BANNER_SHOW_T_R:
				_gravity = Gravity.TOP | Gravity.RIGHT;
				break;
			case BANNER_SHOW_C_C:
				_gravity = Gravity.CENTER;
				break;
			case BANNER_SHOW_C_L:
				_gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
				break;
			case BANNER_SHOW_C_R:
				_gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
				break;
			case BANNER_SHOW_B_C:
				_gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				break;
			case BANNER_SHOW_B_L:
				_gravity = Gravity.BOTTOM | Gravity.LEFT;
				break;
			case BANNER_SHOW_B_R:
				_gravity = Gravity.BOTTOM | Gravity.RIGHT;
				break;
			default:
				_gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				break;
		}
		_baseLayout.setGravity(_gravity);
		_baseLayout.setBackgroundColor(Color.TRANSPARENT);
		_baseLayout.invalidate();
	}
	
	public void setVisible(final boolean visible)
	{
		// Posted to the UI thread so it can be called from any thread; GONE takes the overlay out
		// of layout rather than only hiding it.
		_activity.runOnUiThread(new Runnable(){
			public void run() {
				if (_baseLayout != null)
					_baseLayout.setVisibility(visible? View.VISIBLE : View.GONE);
			}});
	}
	
	public AdListener adListener = new AdListener() {
		@Override
		public void onAdShow() {
			Mobvista.this.isShow = false;
			Mobvista.this.isLoad = false;
			ZensabexApi.showLog(" Mob vista i onAdShow", null);
		}
		
		@Override
		public void onAdLoaded() {
			Mobvista.this.isLoad = true;
			ZensabexApi.showLog(" Mob vista i onAdLoaded", null);
			// If showInterstitial was waiting on this load, the ad is displayed now and the
			// pending flag cleared.
			if (Mobvista.this.isShow){
				Mobvista.this._activity.runOnUiThread(new Runnable() {
					public void run() {
						Mobvista.this.mobvistaAd.showInteractive(Mobvista.this._activity, 0);
					} });
				Mobvista.this.isShow = false;
			}
		}
		
		@Override
		public void onAdFailToLoad() {
			ZensabexApi.showLog(" Mob vista i onAdFailToLoad", null);
			// Clearing both flags lets the next showInterstitial start a new load.
			Mobvista.this.isLoad = false;
			Mobvista.this.isShow = false;
		}
		
		@Override
		public void onAdClose() {
			ZensabexApi.showLog(" Mob vista i onAdClose", null);
			// Starts loading the next interstitial as soon as this one closes.
			Mobvista.this.loadInterstitial();
			Mobvista.this.isLoad = false;
			Mobvista.this.isShow = false;
		}
		
		@Override
		public void onAdClick() {
			ZensabexApi.showLog(" Mob vista i onAdClick", null);
			Mobvista.this.isLoad = false;
			Mobvista.this.isShow = false;
		}
	};
	
	/**
	 * Lifecycle calls reach the SDK only when ads are enabled, and each expects init to have built
	 * mobvistaAd.
	 */
	public static void destroy() {
		if (isMob()) {
			_mobvista.mobvistaAd.onDestory();
		}
	}

	public static void resume() {
		if (isMob()) {
			_mobvista.mobvistaAd.onResume();
		}
	}

	public static void pause() {
		if (isMob()) {
			_mobvista.mobvistaAd.onPause();
		}
	}
	
	public static void start() {
		if (isMob()) {
			_mobvista.mobvistaAd.onStart();
		}
	}

	public static void stop() {
		if (isMob()) {
			_mobvista.mobvistaAd.onStop();
		}
	}
	
	/**
	 * Banner positions for updateGravity: T, C and B pick the top, centre or bottom row, and the
	 * second letter picks the horizontal place.
	 */
	public static final int BANNER_SHOW_T_C = 20,
			BANNER_SHOW_T_L = 23,
			BANNER_SHOW_T_R = 24,
			BANNER_SHOW_C_C = 21,
			BANNER_SHOW_C_L = 25,
			BANNER_SHOW_C_R = 26,
			BANNER_SHOW_B_C = 22,
			BANNER_SHOW_B_L = 27,
			BANNER_SHOW_B_R = 28;
}
