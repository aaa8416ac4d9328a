/*
 * Each test builds MainActivity under Robolectric and then drives the game's side through the
 * static Sugar calls, which act on that activity's interstitial ad, reward ad and leaderboard. The
 * stubs behind these log every call under the tags AdController and Leaderboard. The tests read
 * those logs back through ShadowLog to check which calls arrived and in what order, and they read
 * the activity's ad fields to check loaded state.
 */
package com.teltano.dual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.teltano.sugar.Sugar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The app starts, and the game reaches its ads and its leaderboard through Sugar. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Keeps only the message text, in logged order, so assertions compare the stubs' "verb name"
     * lines as plain strings.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void launchLoadsTheGameAndJoinsAdsAndLeaderboard() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.interstitialAd.isLoaded());
        assertTrue(Sugar.hasRewardAd());
        Sugar.submitScore(7);
        assertEquals(List.of("submitScore 7"), logs("Leaderboard"));
    }

    @Test
    public void lifecycleReachesBothAds() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Drops whatever setup logged, so the expected list below starts at the first pause.
        ShadowLog.clear();

        controller.pause().resume().pause().stop().destroy();

        // Each lifecycle step reaches the interstitial before the reward ad, and stop adds no line
        // of its own.
        assertEquals(List.of("pause interstitial", "pause reward", "resume interstitial", "resume reward",
                "pause interstitial", "pause reward", "destroy interstitial", "destroy reward"), logs("AdController"));
        // The stub's destroy clears its loaded flag, so both ads read as not loaded after destroy.
        assertFalse(activity.interstitialAd.isLoaded());
        assertFalse(activity.rewardAd.isLoaded());
    }

    @Test
    public void showAdShowsTheInterstitial() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Sugar.showAd();

        // Showing clears the loaded flag on the interstitial only, so the reward ad stays loaded.
        assertFalse(activity.interstitialAd.isLoaded());
        assertTrue(activity.rewardAd.isLoaded());
        assertTrue(logs("AdController").contains("show interstitial"));
    }

    @Test
    public void rewardAdIsOfferedUntilShown() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Sugar.hasRewardAd());

        Sugar.showRewardAd();

        assertFalse(Sugar.hasRewardAd());
        assertTrue(logs("AdController").contains("show reward"));
    }

    @Test
    public void leaderboardGetsScoresRequestsAndResults() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Sugar.submitScore(1200);
        Sugar.showLeaderboard();
        Intent request = new Intent("leaderboard");
        activity.startActivityForResult(request, 9001);
        // The result goes through the activity's onActivityResult, and it must reach the
        // leaderboard: RESULT_OK is -1, which gives the logged "onActivityResult 9001 -1".
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());

        assertEquals(List.of("submitScore 1200", "show leaderboard", "onActivityResult 9001 -1"),
                logs("Leaderboard"));
    }
}
