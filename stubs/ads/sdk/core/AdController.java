package ads.sdk.core;

import android.util.Log;

/**
 * Stand-in for the ad SDK's ad, which is not rebuilt here: it fetches and shows no ads. An ad is
 * loaded from creation until it is shown or destroyed, and each call logs what it did and which ad
 * it is.
 */
public class AdController {

    private final String name;
    private boolean loaded = true;

    public AdController(String name) {
        this.name = name;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        log("show");
        loaded = false;
    }

    public void pause() {
        log("pause");
    }

    public void resume() {
        log("resume");
    }

    public void destroy() {
        log("destroy");
        loaded = false;
    }

    private void log(String what) {
        Log.i("AdController", what + " " + name);
    }
}
