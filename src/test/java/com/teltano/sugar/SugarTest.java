/*
 * Covers notifications, shares, links, installed-app checks, locale and the signature hash. Before
 * each test a fresh activity is built and a small file holding IMAGE is written to its files
 * folder, and the tests pass that file's path to the share calls. The helpers pop the activities
 * that were started from Robolectric's queue and check them. Notifications are checked by running
 * SugarService on an intent and reading the shadow NotificationManager.
 */
package com.teltano.sugar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.SystemClock;

import com.teltano.dual.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** What the game asks of Sugar beside ads and the leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class SugarTest {

    /**
     * Fixed bytes written as shot.jpg; share checks compare the shared file against them byte for
     * byte.
     */
    private static final byte[] IMAGE = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};

    private MainActivity activity;
    private String image;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File file = new File(activity.getFilesDir(), "shot.jpg");
        Files.write(file.toPath(), IMAGE);
        image = file.getAbsolutePath();
    }

    /**
     * LinkedHashMap keeps insertion order, so shares and the nextShare calls that check them pair
     * up one for one; OTHERS maps to null because that share names no package.
     */
    private static Map<Integer, String> targets() {
        Map<Integer, String> targets = new LinkedHashMap<>();
        targets.put(Sugar.WECHAT_MOMENTS, "com.tencent.mm");
        targets.put(Sugar.QZONE, "com.qzone");
        targets.put(Sugar.FACEBOOK, "com.facebook.katana");
        targets.put(Sugar.TWITTER, "com.twitter.android");
        targets.put(Sugar.OTHERS, null);
        return targets;
    }

    /**
     * Each call takes one intent off the started-activity queue, so it must follow exactly one
     * share.
     */
    private Intent nextShare(String pkg, String subject, String text) throws Exception {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals(pkg, intent.getPackage());
        assertEquals(subject, intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(text, intent.getStringExtra(Intent.EXTRA_TEXT));
        return intent;
    }

    /**
     * Opens the file at the stream Uri's path, so the share must point to a readable file holding
     * exactly IMAGE.
     */
    private static void assertSharesImage(Intent intent) throws Exception {
        assertEquals("image/jpeg", intent.getType());
        Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(IMAGE, Files.readAllBytes(new File(stream.getPath()).toPath()));
    }

    /**
     * Creates SugarService with the intent, delivers one start command (flags 0, start id 1), and
     * returns every notification posted so far.
     */
    private Notification[] notify(Intent intent) {
        Robolectric.buildService(SugarService.class, intent).create().startCommand(0, 1);
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        return shadowOf(manager).getAllNotifications().toArray(new Notification[0]);
    }

    @Test
    public void scheduledNotificationShowsTheMessageAfterItsMinutes() {
        Sugar.scheduleNotification("Your lives are full", 5);

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // 5 minutes gives 5 × 60 × 1000 = 300000 ms after the current elapsed realtime.
        assertEquals(SystemClock.elapsedRealtime() + 5 * 60 * 1000, alarm.getTriggerAtMs());
        Intent service = shadowOf(alarm.operation).getSavedIntent();
        // With one notification scheduled, the pendingIds preference holds just that id, which
        // must also end the service intent's data Uri.
        String id = activity.getSharedPreferences("sugars", 0).getString("pendingIds", null);
        assertEquals("sugar://notification/" + id, service.getDataString());

        Notification[] shown = notify(service);
        assertEquals(1, shown.length);
        // The title is the app's name, Dual, and the text is the scheduled message.
        assertEquals("Dual", shown[0].extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your lives are full", shown[0].extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens MainActivity.
        Intent open = shadowOf(shown[0].contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void notificationWithoutContentOrOfAnotherActionShowsNone() {
        // Empty content with the notification action, and content with an unknown action, both
        // leave the manager empty.
        Intent empty = new Intent(activity, SugarService.class).setAction("ACTION_NOTIFICATION")
                .putExtra("content", "");
        Intent other = new Intent(activity, SugarService.class).setAction("OTHER").putExtra("content", "Hi");

        assertEquals(0, notify(empty).length);
        assertEquals(0, notify(other).length);
    }

    @Test
    public void shareSendsTheImageToEachTarget() throws Exception {
        for (Map.Entry<Integer, String> target : targets().entrySet()) {
            Sugar.share(target.getKey(), image);

            // The two-argument share always uses Dual as the subject; the text is the link,
            // starting with one space.
            assertSharesImage(nextShare(target.getValue(), "Dual", " http://www.studio.example/spin"));
        }
    }

    @Test
    public void shareWithTextJoinsTitleAndDescription() throws Exception {
        for (Map.Entry<Integer, String> target : targets().entrySet()) {
            Sugar.share(target.getKey(), image, "New record", "1200 points");

            // Title and description are joined by a single space.
            assertSharesImage(nextShare(target.getValue(), "Dual", "New record 1200 points"));
        }
    }

    @Test
    public void shareToQZoneSendsTitleDescriptionAndLink() throws Exception {
        Sugar.shareToQZone(image, "New record", "1200 points", "http://u.example");

        // Here the title becomes the subject and the link follows the description after a space.
        assertSharesImage(nextShare("com.qzone", "New record", "1200 points http://u.example"));
    }

    @Test
    public void anUnresolvableImageEndsTheShareButNotTheQZoneShare() throws Exception {
        // Neither a missing absolute path nor a missing assets path starts any activity.
        Sugar.share(Sugar.OTHERS, "/no/such/image.jpg");
        Sugar.share(Sugar.FACEBOOK, "assets/no-such-image.jpg");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // shareToQZone still goes out when the image can't be found, but as plain text.
        Sugar.shareToQZone("no-such-image.jpg", "New record", "1200 points", "http://u.example");
        assertEquals("text/plain", nextShare("com.qzone", "New record", "1200 points http://u.example").getType());
    }

    @Test
    public void aMissingTargetAppGivesItsToast() {
        // Makes startActivity throw for intents no installed activity resolves, so each
        // package-bound share hits its missing-app toast; OTHERS is left out because it names no
        // package.
        shadowOf(activity.getApplication()).checkActivities(true);
        String[] names = {"wechat", "qzone", "facebook", "twitter"};
        int[] types = {Sugar.WECHAT_MOMENTS, Sugar.QZONE, Sugar.FACEBOOK, Sugar.TWITTER};
        for (int i = 0; i < types.length; i++) {
            Sugar.share(types[i], image);

            assertEquals("Sorry, could not find " + names[i] + " app!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void linkMailAndRateOpenTheirIntents() {
        Sugar.openLink("http://www.studio.example/");
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.studio.example/", link.getDataString());

        Sugar.sendMail("help@studio.example", "Feedback");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@studio.example", mail.getDataString());
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        Sugar.rateApp();
        // Rating opens the store details page for the app's own package.
        assertEquals("market://details?id=com.teltano.dual",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void isInstalledKnowsInstalledPackagesOnly() {
        // The app's own package counts as installed.
        assertTrue(Sugar.isInstalled("com.teltano.dual"));
        assertFalse(Sugar.isInstalled("com.no.such.app"));
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void traditionalChineseUnderTaiwan() {
        assertTrue(Sugar.isTraditionalChinese());
    }

    @Test
    public void noTraditionalChineseUnderTheDefaultLocale() {
        assertFalse(Sugar.isTraditionalChinese());
    }

    @Test
    public void signatureHashIsTheUnpaddedBase64Sha1OfTheCertificate() throws Exception {
        // Any bytes will do, since the expected hash is computed from them the same way below.
        byte[] certificate = {0x30, (byte) 0x82, 1, 2, 3, 4};
        // Setting the signatures on the shadow package info changes what the package manager
        // reports for the app's package.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.teltano.dual").signatures =
                new Signature[] {new Signature(certificate)};

        String expected = Base64.getEncoder().withoutPadding()
                .encodeToString(MessageDigest.getInstance("SHA-1").digest(certificate));
        assertEquals(expected, Sugar.getSignatureHash());
    }
}
