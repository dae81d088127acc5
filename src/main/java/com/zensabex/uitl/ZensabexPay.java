/*
 * Keeps one ZensabexPayment for Google billing and relays purchase results to native code. init
 * must run before Purchase or onActivityResult, because both use mPayment. init builds the payment
 * with publicKey and registers SKU_MAP. Purchase passes the sku id and the current listener, and
 * the default listener turns each result into a BuyCallBack JSON message sent on TO_GROUP.
 */
package com.zensabex.uitl;

import android.app.Activity;
import android.content.Intent;

import com.easyndk.classes.AndroidNDKHelper;
import com.zensabex.manager.GameConfig;
import com.zensabex.manager.ZensabexApi;
import com.zensabex.pay.ZensabexPayment;
import com.zensabex.pay.ZensabexPayment.OnPurchaseListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A singleton bridge between the game and ZensabexPayment. Purchase results are sent back over
 * AndroidNDKHelper.
 */
public class ZensabexPay {
	
	/**
	 * Null until init runs.
	 */
	public ZensabexPayment mPayment;
	
	public static final String TAG = "ImageinecnApi";
	public static ZensabexPay _zensabexPay;
	
	/**
	 * Set by NDKUtil; the callbacks read it when their thread runs, not when the purchase started.
	 */
	public static String TO_GROUP = "";
	
	/**
	 * Takes GameConfig's map reference once, when this class is initialised.
	 */
	public static Map<Integer, String> SKU_MAP = GameConfig.SKU_MAP;
	
	/**
	 * Read from GameConfig once at class initialisation, so later changes to GameConfig.publicKey
	 * are not seen here.
	 */
	public static String publicKey = GameConfig.publicKey;
	
	public static ZensabexPay getInterface(){
		if (_zensabexPay == null)
			_zensabexPay = new ZensabexPay();
		return _zensabexPay;
	}
	
	/**
	 * Forwards an activity result to the payment object and returns its boolean.
	 */
	public static boolean onActivityResult(int requestCode, int resultCode, Intent data){
		return getInterface().mPayment.handleActivityResult(requestCode, resultCode, data);
	}

	
	public static void init(Activity context){
		getInterface().mPayment = ZensabexPayment.getGooglePayment(context, publicKey);
		getInterface().mPayment.initSku(SKU_MAP);
	}
	
	public static void Purchase(int sku_id){
		getInterface().mPayment.purchase(sku_id, getInterface().mPurchaseListener);
	}
	
	/**
	 * Replacing the listener means the default BuyCallBack messages below are no longer sent.
	 */
	public static void setPurchaseListener(OnPurchaseListener purchaseListener){
		getInterface().mPurchaseListener = purchaseListener;
	}
	
	public OnPurchaseListener mPurchaseListener = new OnPurchaseListener() {
		@Override
		public void onPurchaseSuccess(Integer productId) {
			
			ZensabexApi.showLog("buyCallBack >>  productId : " + productId, null);
			
			// For productId 5 this builds {"buyCallBack":{"resultCode":1,"sku":5}}; the failure
			// path below uses resultCode -1.
			String jsonStr = "{\"buyCallBack\":{\"resultCode\":1,\"sku\":" + productId + "}}";
			try {
				final JSONObject prmsToSend = new JSONObject(jsonStr);
				
				// The message is sent from a new thread, and a JSON parse error is only printed,
				// so the game then gets no result.
				Thread t = new Thread(new Runnable() {
					public void run() {
						AndroidNDKHelper.SendMessageWithParameters(TO_GROUP, "BuyCallBack", prmsToSend);
					}
				});
				
				t.start();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onPurchaseFail(Integer productId) {
			ZensabexApi.showLog("buyCallBack  onPurchaseFail productId : " + productId, null);
			
			String jsonStr = "{\"buyCallBack\":{\"resultCode\":-1,\"sku\":" + productId + "}}";
			try {
				final JSONObject prmsToSend = new JSONObject(jsonStr);
			
				Thread t = new Thread(new Runnable() {
					public void run() {
						AndroidNDKHelper.SendMessageWithParameters(TO_GROUP, "BuyCallBack", prmsToSend);
					}
				});
				
				t.start();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	};
}
