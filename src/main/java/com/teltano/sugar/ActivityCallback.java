/*
 * Implemented by the Leaderboard stub, which logs each call under the tag Leaderboard for the
 * tests to check.
 */
package com.teltano.sugar;

import android.content.Intent;

/**
 * What GameActivity hands the leaderboard: scores, the request to show it, and activity results.
 */
public interface ActivityCallback {

    void submitScore(int score);

    void dispatch();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
