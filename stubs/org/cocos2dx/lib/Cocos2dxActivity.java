package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Cocos2d-x engine's activity, which is not rebuilt here. As the engine does, it
 * loads the native libraries when it is created; it runs no game.
 */
public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onLoadNativeLibraries();
    }

    /**
     * Empty here, so nothing is loaded; Cocos2d-x's own method loads the game's native library.
     */
    protected void onLoadNativeLibraries() {
    }
}
