/*
 * A runnable walk through the Sugar calls the game makes, printing each answer. Building the
 * activity first gives Sugar its ads and leaderboard.
 */
package com.teltano.dual;

import com.teltano.sugar.Sugar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start example: Robolectric plays Android and this plays the native game, calling Sugar as
 * the game does through JNI and printing what comes back. Run it with mvn test -Dtest=EngineExample.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineExample {

    @Test
    public void play() {
        // Sends every log line to standard output, so the stubs' lines appear among the printed
        // answers.
        ShadowLog.stream = System.out;
        // Sugar's ad and leaderboard calls act on this activity's members, so the activity is
        // built before any of them.
        Robolectric.buildActivity(MainActivity.class).setup();

        System.out.println("traditional Chinese: " + Sugar.isTraditionalChinese());
        System.out.println("reward ad ready: " + Sugar.hasRewardAd());
        Sugar.showRewardAd();
        System.out.println("reward ad ready after showing it: " + Sugar.hasRewardAd());
        Sugar.showAd();
        Sugar.submitScore(1200);
        Sugar.showLeaderboard();
        Sugar.scheduleNotification("Your lives are full", 30);
        System.out.println("facebook installed: " + Sugar.isInstalled("com.facebook.katana"));
    }
}
