package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ads.api.api.Admeng;
import com.ads.api.api.AdsBasic;
import com.zensabex.manager.GameConfig;
import com.zensabex.uitl.NDKUtil;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Example: starts GameActivity against a promotion server on this machine, then sends the engine's
 * JSON commands through NDKUtil and prints what the SDK logs. Run: mvn test -Dtest=GameExample
 */
public class GameExample extends SdkTest {

    @Test
    public void play() throws Exception {
        // Prints Robolectric's log to the console so the run can be followed.
        ShadowLog.stream = System.out;
        servePromotion("1");
        AdsBasic.DEFAULT_CONFIG = url("/config");
        GameConfig.GAME_INFO = "example-unity-game";
        Admeng.openOtherNotifiInfoMode();
        startGame();
        // Waits until full screen, exit and banner messages are stored, so the commands below have
        // content.
        runServices(this::allStored);
        for (String command : new String[]{"{eventcode:'showAdmobB'}", "{eventcode:'showMBanner'}", "{eventcode:'showFull'}",
                "{eventcode:'showAdmobI'}", "{eventcode:'showVideo',to_group:'game'}",
                "{eventcode:'buyGoods',info:'1',to_group:'game'}", "{eventcode:'showExit'}"}) {
            System.out.println(">>> the engine sends " + command);
            NDKUtil.instance().userActions(command);
            // Gives each command a second of main-looper time before the next.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Leaves other threads a moment to print their last lines.
        Thread.sleep(200);
    }
}
