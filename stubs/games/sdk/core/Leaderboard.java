package games.sdk.core;

import android.content.Intent;
import android.util.Log;

import com.teltano.sugar.ActivityCallback;

/**
 * Stand-in for the sign-in and leaderboards service, which is not rebuilt here: it signs in to
 * nothing and only logs the score, the request to show the leaderboard and the activity result.
 */
public class Leaderboard implements ActivityCallback {

    @Override
    public void submitScore(int score) {
        Log.i("Leaderboard", "submitScore " + score);
    }

    @Override
    public void dispatch() {
        Log.i("Leaderboard", "show leaderboard");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Leaderboard", "onActivityResult " + requestCode + " " + resultCode);
    }
}
