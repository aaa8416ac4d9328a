/*
 * Game activity that owns an interstitial ad controller and a reward ad controller, creates both
 * in onCreate and passes the pause, resume and destroy lifecycle events on to them. It also
 * installs a Leaderboard as the inherited callback and loads the native "game" library. The show
 * and availability hooks check for null, so they do nothing if called before onCreate.
 */
package com.teltano.dual;

import android.os.Bundle;

import ads.sdk.core.AdController;
import games.sdk.core.Leaderboard;

import com.teltano.sugar.GameActivity;

public class AdGameActivity extends GameActivity {

    protected AdController interstitialAd;
    protected AdController rewardAd;

    @Override
    protected boolean hasRewardAd() {
        // Reports no reward ad until the controller exists and has finished loading.
        if (rewardAd != null) {
            return rewardAd.isLoaded();
        }
        return false;
    }

    @Override
    protected void showAd() {
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }

    @Override
    protected void dispatchCallback() {
        super.dispatchCallback();
    }

    @Override
    protected void showRewardAd() {
        if (rewardAd != null) {
            rewardAd.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = new AdController("interstitial");
        rewardAd = new AdController("reward");
        // Inherited field that Sugar.submitScore forwards scores to.
        callback = new Leaderboard();
    }

    @Override
    protected void onLoadNativeLibraries() {
        System.loadLibrary("game");
    }

    @Override
    protected void onDestroy() {
        // Ad controllers are released before the superclass tears the activity down.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (rewardAd != null) {
            rewardAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (interstitialAd != null) {
            interstitialAd.pause();
        }
        if (rewardAd != null) {
            rewardAd.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (interstitialAd != null) {
            interstitialAd.resume();
        }

        if (rewardAd != null) {
            rewardAd.resume();
        }
    }

}
