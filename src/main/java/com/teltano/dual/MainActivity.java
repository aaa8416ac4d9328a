/*
 * Launch activity; all ad, leaderboard and native-library setup is inherited unchanged.
 */
package com.teltano.dual;

import android.os.Bundle;

public class MainActivity extends AdGameActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
