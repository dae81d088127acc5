/*
 * Builds the AdMob banner and interstitial managers and a transparent full-size promotion layer on
 * the game activity, then turns stored promotion messages into UI. Each show method takes the
 * newest stored message of its type through newest, which unwraps m_content.msg_content, and reads
 * its fields from the apk_econ object; clicks open apk_url with UrlUtil.open. The constructor must
 * run before showFull, because it calls DialogInterface.init, which creates the handler that
 * showFirstScreen posts to. destroy undoes the banner and layer work of the constructor.
 */
package com.ads.api.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ads.api.api.Admeng;
import com.lanmera.api.api.DialogInterface;
import com.lanmera.api.api.Zensabex;
import com.lanmera.api.data.FirstScreenConfig;
import com.lanmera.api.data.MsgDatabase;
import com.lanmera.api.data.UrlUtil;
import com.lanmera.api.util.Prefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns the AdMob managers and shows the promotion banner, first screen, exit dialog and more games
 * page from the messages that GSer stored (type "1" full screen, "2" exit, "3" banner).
 */
public final class AdsUtil {
    private static final String TAG = "AdsUtil";
    public static String DEFAULT_INTERSTITIAL_ID = "";
    public int interstitialOpenCount = 0;
    final Activity activity;
    final BannerManager bannerManager;
    final InterstitialManager interstitialManager;
    /**
     * Holds the promotion banner; it stays GONE until setZensabexBannerVisible finds a banner
     * message to put in it.
     */
    final LinearLayout promotionLayer;

    public AdsUtil(Activity activity) {
        this.activity = activity;
        bannerManager = new BannerManager(activity);
        interstitialManager = new InterstitialManager(activity);
        promotionLayer = new LinearLayout(activity);
        promotionLayer.setBackgroundColor(Color.TRANSPARENT);
        promotionLayer.setVisibility(View.GONE);
        // Both -1 values are MATCH_PARENT, and addContentView lays the layer over the existing
        // content instead of replacing it.
        activity.addContentView(promotionLayer, new ViewGroup.LayoutParams(-1, -1));
        DialogInterface.init(activity);
    }

    public static void openOtherNotifiInfoMode() {
        Zensabex.setNotificationShow(true);
    }

    public final void setAdmobBannerVisible(boolean visible) {
        bannerManager.setVisible(visible);
    }

    public final void showAdmobInterstitial() {
        interstitialManager.show();
    }

    /**
     * The msg_content of the newest stored message of the type, or null when there is none.
     */
    private JSONObject newest(String type) {
        // getNewest picks the most recently inserted row, so an older message of a type is never
        // shown while a newer one exists.
        String message = MsgDatabase.getInstance(activity).getNewest(type);
        if (message == null) {
            AdLog.warn(TAG, "no stored message of type " + type);
            return null;
        }
        try {
            // The stored content is the whole message JSON as GSer saved it; a missing m_content
            // or msg_content throws and is handled like no message at all.
            return new JSONObject(message).getJSONObject("m_content").getJSONObject("msg_content");
        } catch (JSONException e) {
            AdLog.error(TAG, "stored message of type " + type + " is not readable", e);
            return null;
        }
    }

    public final void setZensabexBannerVisible(final boolean visible) {
        // Views may only be changed on the UI thread, so the whole rebuild runs there and callers
        // can use any thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Clearing first makes a second show replace the banner rather than add another
                // one, and makes a hide leave nothing behind.
                promotionLayer.removeAllViews();
                promotionLayer.setVisibility(View.GONE);
                final JSONObject content = visible ? newest("3") : null;
                if (content == null) {
                    return;
                }
                JSONObject econ = content.optJSONObject("apk_econ");
                // b_image_path exists only if GSer saved the b_image_url picture; decodeFile gives
                // null for a missing or unreadable file, which falls back to the text banner.
                Bitmap picture = econ.optBoolean("showImgB") ? BitmapFactory.decodeFile(econ.optString("b_image_path")) : null;
                View banner;
                if (picture != null) {
                    ImageView image = new ImageView(activity);
                    image.setImageBitmap(picture);
                    banner = image;
                } else {
                    TextView text = new TextView(activity);
                    text.setText(econ.optString("a_title") + "\n" + econ.optString("a_info"));
                    text.setTextColor(Color.BLACK);
                    text.setBackgroundColor(Color.WHITE);
                    banner = text;
                }
                banner.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        UrlUtil.open(activity, content.optString("apk_url"));
                    }
                });
                // The layer's gravity sets where on the screen the banner sits;
                // BannerManager.gravityOf maps Admeng.zensabexGravity to it.
                promotionLayer.setGravity(BannerManager.gravityOf(Admeng.zensabexGravity));
                promotionLayer.addView(banner);
                promotionLayer.setVisibility(View.VISIBLE);
            }
        });
    }

    public final void showFull() {
        JSONObject content = newest("1");
        if (content == null) {
            return;
        }
        // Landscape uses the a_image_path picture; any other orientation uses v_image_path.
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        FirstScreenConfig config = new FirstScreenConfig();
        config.imagePath = content.optJSONObject("apk_econ").optString(landscape ? "a_image_path" : "v_image_path");
        config.url = content.optString("apk_url");
        config.autoDismiss = true;
        config.fullScreen = true;
        // An empty path means no picture was saved for this orientation, so nothing is shown
        // instead of an empty dialog.
        if (TextUtils.isEmpty(config.imagePath)) {
            AdLog.warn(TAG, "first screen picture was not downloaded");
            return;
        }
        DialogInterface.showFirstScreen(config);
    }

    public final void showExit() {
        final JSONObject content = newest("2");
        // The quit dialog appears even with no exit message; a message only adds its text and,
        // with a url, a Get it button.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("Quit the game?")
                .setPositiveButton("Quit", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("Cancel", null);
        if (content != null) {
            JSONObject econ = content.optJSONObject("apk_econ");
            builder.setMessage(econ.optString("a_title") + "\n" + econ.optString("a_info"));
            // optString gives "" for a missing apk_url, which leaves out the Get it button.
            if (!TextUtils.isEmpty(content.optString("apk_url"))) {
                builder.setNeutralButton("Get it", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        UrlUtil.open(activity, content.optString("apk_url"));
                    }
                });
            }
        }
        builder.show();
    }

    public final void showMore() {
        // more_url is written by GSer from the current config.
        String url = Prefs.getString(activity, "more_url", "");
        if (TextUtils.isEmpty(url)) {
            AdLog.warn(TAG, "no more games url in the config");
        } else {
            UrlUtil.open(activity, url);
        }
    }

    /**
     * Releases the AdMob banner and removes the promotion banner layer.
     */
    public final void destroy() {
        bannerManager.release();
        // The layer may already be detached, in which case getParent is null and there is nothing
        // to remove.
        ViewGroup parent = (ViewGroup) promotionLayer.getParent();
        if (parent != null) {
            parent.removeView(promotionLayer);
        }
    }
}
