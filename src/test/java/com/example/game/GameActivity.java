/*
 * Wires the SDK into an activity's lifecycle: the SDK is set up in onCreate, Mobvista and VideoAds
 * follow each lifecycle step, and activity results go to ZensabexPay first.
 */
package com.example.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.ads.api.api.Admeng;
import com.zensabex.manager.Mobvista;
import com.zensabex.manager.VideoAds;
import com.zensabex.manager.ZensabexApi;
import com.zensabex.uitl.ZensabexPay;

/**
 * Example: a game's activity wiring the SDK the way a game does.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The FrameLayout becomes child 0 of the content view, so the SDK's layers sit at index 1
        // and up, as SdkTest.layer expects.
        setContentView(new FrameLayout(this));
        // Admeng is set up before ZensabexApi.init, whose commands call Admeng.
        Admeng.onCreate(this, true, GameActivity.class);
        ZensabexApi.init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Mobvista.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Admeng.onResume(this);
        Mobvista.resume();
        VideoAds.resume();
    }

    @Override
    protected void onPause() {
        // Mobvista is paused and stopped before super, the reverse of start and resume, which run
        // after super.
        Mobvista.pause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        Mobvista.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Admeng.onDestroy();
        Mobvista.destroy();
        VideoAds.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to super only when ZensabexPay returns false, meaning it didn't take the
        // request.
        if (!ZensabexPay.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
