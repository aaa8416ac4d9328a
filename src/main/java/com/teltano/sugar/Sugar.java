/*
 * Static bridge from game code to the Android side, working through one GameActivity. setActivity
 * must register that activity before any other call, since every method uses it. UI work such as
 * sharing, ads, payment messages and the leaderboard is posted to the UI thread with
 * runOnUiThread, while queries like hasRewardAd, getPrice and submitScore run on the caller's
 * thread. Sharing turns an image path into a readable file and builds an ACTION_SEND intent; for
 * the named targets it pins the intent to one app's package and shows a toast when no app can take
 * it.
 */
package com.teltano.sugar;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;

public class Sugar {

    /**
     * Shared by all methods; it stays null until setActivity runs.
     */
    static GameActivity activity;

    /**
     * Share target codes read by both share overloads; any other value matches no case and shares
     * nothing.
     */
    public final static int WECHAT_MOMENTS = 1;
    public final static int QZONE = 2;
    public final static int FACEBOOK = 3;
    public final static int TWITTER = 4;
    public final static int OTHERS = 99;

    public static void checkPendingOrders() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only notifies the activity through onGameReady; nothing else is done here.
                activity.onGameReady();
            }
        });
    }

    private static Intent createShareIntent(String title, String description, String url, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The text is description, a space, then url; with the empty description that share(type,
        // path) passes, a url U yields " U".
        intent.putExtra(Intent.EXTRA_TEXT, description + " " + url);
        // in case you want to attach a file
        if (file != null) {
            // The file is passed as a file URI, so the target app must be able to read that path;
            // it is labelled image/jpeg whatever its real format.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

            intent.setType("image/jpeg");
        } else {
            intent.setType("text/plain");
        }

        return intent;
    }

    public static String getPrice(String productId) {
        return activity.lookupString(productId);
    }

    public static boolean hasRewardAd() {
        return activity.hasRewardAd();
    }

    public static boolean isInstalled(String packageName) {
        PackageManager pm = activity.getPackageManager();
        try {
            // getPackageInfo throws when the package is absent, so the catch turns that case into
            // false.
            return pm.getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isTraditionalChinese() {
        return activity.getResources().getBoolean(AttrIds.traditional_chinese);
    }

    public static void openLink(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        // Returns false instead of throwing when no app can handle the link; the result is ignored
        // here.
        startActivitySafely(i);
    }

    public static void pay(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onGameMessage(message);
            }
        });
    }

    public static void rateApp() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
                startActivitySafely(intent);
            }
        });
    }

    public static void scheduleNotification(final String message, final float offsetInMinutes) {
        // The minute offset is multiplied by 60 before it is handed on, so 1.5 becomes 90.0.
        NotificationHelper.scheduleNotification(message, offsetInMinutes * 60);
    }

    public static void sendMail(String email, String title) {
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setData(Uri.parse("mailto:" + email));
        i.putExtra(Intent.EXTRA_SUBJECT, title);
        startActivitySafely(i);
    }

    public static void share(final int type, final String imagePath) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String title = getAppName();
                File file = resolveShareFile(imagePath);
                // A path that cannot be resolved cancels the share silently, whereas the
                // four-argument overload goes on and shares text only.
                if (file == null) {
                    return;
                }
                switch (type) {
                    case WECHAT_MOMENTS:
                        shareToWeChatMomentsFile(title, "", "http://www.studio.example/spin", file);
                        break;
                    case QZONE:
                        shareToQZoneFile(title, "", "http://www.studio.example/spin", file);
                        break;
                    case FACEBOOK:
                        Intent i = createShareIntent(title, "", "http://www.studio.example/spin", file);
                        i.setPackage("com.facebook.katana");
                        // A false result means no activity in that package accepted the intent,
                        // e.g. the app is not installed.
                        if (!startActivitySafely(i)) {
                            Toast.makeText(activity, "Sorry, could not find facebook app!", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case TWITTER:
                        Intent i1 = createShareIntent(title, "", "http://www.studio.example/spin", file);
                        i1.setPackage("com.twitter.android");
                        if (!startActivitySafely(i1)) {
                            Toast.makeText(activity, "Sorry, could not find twitter app!", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case OTHERS:
                        startActivitySafely(createShareIntent(title, "", "http://www.studio.example/spin", file));
                        break;
                }
            }
        });
    }

    public static void shareToQZone(String imagePath, String title, String description, String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                File file = resolveShareFile(imagePath);
                // A null file from resolveShareFile is passed on, so the intent falls back to
                // text/plain.
                shareToQZoneFile(title, description, url, file);
            }
        });
    }

    private static void shareToQZoneFile(String title, String description, String url, File file) {
        Intent i = createShareIntent(title, description, url, file);
        i.setPackage("com.qzone");
        if (!startActivitySafely(i)) {
            Toast.makeText(activity, "Sorry, could not find qzone app!", Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean showExitAd() {
        return activity.shouldShowAds();
    }

    public static void showFeedback() {
        activity.showFeedback();
    }

    public static void showLeaderboard() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dispatchCallback();
            }
        });
    }

    public static void showAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showAd();
            }
        });
    }

    public static void showRewardAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showRewardAd();
            }
        });
    }

    public static void submitScore(int score) {
        // Not posted to the UI thread; the score is dropped when the activity has no callback.
        ActivityCallback cb = activity.callback;
        if (cb != null) {
            cb.submitScore(score);
        }
    }

    private static String getAppName() {
        return activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
    }

    public static void share(final int type, final String imagePath, final String title, final String description) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The arguments shift by one slot: the app label becomes the subject, title the
                // first part of the text and description what follows it, so title "Hi" and
                // description "x" give the text "Hi x".
                String appTitle = getAppName();
                File file = resolveShareFile(imagePath);
                switch (type) {
                    case WECHAT_MOMENTS:
                        shareToWeChatMomentsFile(appTitle, title, description, file);
                        break;
                    case QZONE:
                        shareToQZoneFile(appTitle, title, description, file);
                        break;
                    case FACEBOOK:
                        Intent i = createShareIntent(appTitle, title, description, file);
                        i.setPackage("com.facebook.katana");
                        if (!startActivitySafely(i)) {
                            Toast.makeText(activity, "Sorry, could not find facebook app!", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case TWITTER:
                        Intent i1 = createShareIntent(appTitle, title, description, file);
                        i1.setPackage("com.twitter.android");
                        if (!startActivitySafely(i1)) {
                            Toast.makeText(activity, "Sorry, could not find twitter app!", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case OTHERS:
                        startActivitySafely(createShareIntent(appTitle, title, description, file));
                        break;
                }
            }
        });
    }

    private static void shareToWeChatMomentsFile(String title, String description, String url, File file) {
        Intent i = createShareIntent(title, description, url, file);
        i.setPackage("com.tencent.mm");
        if (!startActivitySafely(i)) {
            Toast.makeText(activity, "Sorry, could not find wechat app!", Toast.LENGTH_SHORT).show();
        }
    }

    static void setActivity(GameActivity v) {
        activity = v;
    }

    private static File resolveShareFile(String imagePath) {
        // Absolute paths are copied to one fixed name in the external cache directory, so each
        // share overwrites the previous copy.
        if (imagePath.startsWith("/")) {
            File file = new File(imagePath);
            if (!file.exists()) {
                Log.e("XXX", "FUCK ME");
            }
            File cacheDir = activity.getExternalCacheDir();
            File file2 = new File(cacheDir, "twodots.jpg");
            try {
                FileUtils.copyFile(file, file2);
                return file2;
            } catch (IOException e) {
                // A missing source or a failed copy yields null, which share(type, path) treats as
                // a cancelled share.
                return null;
            }
        } else {
            // open file with assets
            if (imagePath.startsWith("assets/")) {
                // Strips the 7-character "assets/" prefix, so "assets/a.jpg" becomes "a.jpg", the
                // form AssetManager.open takes.
                imagePath = imagePath.substring(7);
            }
            File file = FileUtils.getAssetFile(activity, imagePath);
            if (file != null) {
                // The extracted copy sits in private storage, so it is made readable by all users
                // to let the receiving app open the file URI.
                file.setReadable(true, false);
            }
            return file;
        }
    }

    public static String getSignatureHash() {
        PackageManager pm = activity.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            // SHA1
            MessageDigest m = MessageDigest.getInstance("SHA-1");
            // Hashes only the first signing certificate; any failure, including a missing
            // algorithm, returns null.
            byte[] digest = m.digest(info.signatures[0].toByteArray());
            // A 20-byte SHA-1 digest encodes to 27 characters without padding, and trim removes
            // the line break that Base64 appends when NO_WRAP is not set.
            return Base64.encodeToString(digest, Base64.NO_PADDING).trim();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getIntConfig(String key, int defaultValue) {
        // Always returns the given default; the key is not read.
        return defaultValue;
    }

    static boolean startActivitySafely(Intent intent) {
        try {
            // Any exception from startActivity, such as no app matching the intent, is logged and
            // reported as false so callers can show their own message.
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e("Sugars", "startActivity", e);
            return false;
        }
    }
}
