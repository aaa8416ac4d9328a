/*
 * Schedules and posts local notifications. scheduleNotification sets a wake-up alarm whose
 * PendingIntent targets SugarService, then appends the alarm's id to a list kept in shared
 * preferences. showNotification builds the notification that opens the app and posts it.
 * Scheduling and the preferences both read Sugar.activity, so that activity must be set first;
 * showNotification uses only the context its caller passes.
 */
package com.teltano.sugar;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

class NotificationHelper {
	
	static void scheduleNotification(String message, float delaySeconds) {
		Context context = Sugar.activity;
		// The current time in milliseconds serves as the alarm's id and goes into the intent's
		// data URI; PendingIntent matching compares data, so different ids give separate alarms
		// even though the request code is always 0.
		long pendingId = System.currentTimeMillis();
		PendingIntent pendingIntent = createPendingIntent(context, pendingId, message);
		
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Seconds become int milliseconds: 1.5 gives 1500. The cast truncates, and delays above
		// about 2147483 seconds clamp to Integer.MAX_VALUE.
		long triggerAtMs = SystemClock.elapsedRealtime() + (int)(delaySeconds * 1000.0f);
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMs, pendingIntent);
		savePendingId(pendingId);
	}
	
	private static SharedPreferences getPreferences() {
		return Sugar.activity.getSharedPreferences("sugars", Context.MODE_PRIVATE);
	}
	
	static void showNotification(Context context, String message) {
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		PackageManager pm = context.getPackageManager();
		CharSequence title = applicationInfo.loadLabel(pm);
		Intent i = pm.getLaunchIntentForPackage(context.getPackageName());
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setAutoCancel(true);
		builder.setContentTitle(title);
		builder.setContentText(message);
		builder.setTicker(message);
		builder.setSmallIcon(DrawableIds.ic_notify);
		// Tapping the notification starts the package's launch activity, and setAutoCancel removes
		// the notification on that tap.
		builder.setContentIntent(PendingIntent.getActivity(context, 0, i, 0));
		builder.setDefaults(Notification.DEFAULT_SOUND);
		
		Notification notification = builder.build();
		NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// The id is always 100000, so each new notification replaces the one posted before it.
		int notificationId = getNotificationId();
		manager.notify(notificationId, notification);
	}

	private static PendingIntent createPendingIntent(Context context, long pendingId, String message) {
		Intent intent = new Intent(context, SugarService.class);
		intent.setAction("ACTION_NOTIFICATION");
		Uri data = Uri.parse("sugar://notification/" + pendingId);
		intent.setData(data);
		// A null message leaves the "content" extra out of the intent entirely.
		if (message != null) intent.putExtra("content", message);
		return PendingIntent.getService(context, 0, intent, 0);
	}
	
	// Appends the id to the comma-separated list stored under "pendingIds"
	private static void savePendingId(long pendingId) {
		SharedPreferences preferences = getPreferences();
		String idValue = preferences.getString("pendingIds", null);
		if (TextUtils.isEmpty(idValue)) {
			idValue = String.valueOf(pendingId);
		}
		else {
			idValue += "," + pendingId;
		}
		// commit writes synchronously before returning; for example, a stored "5" becomes "5,9"
		// after id 9 is saved.
		preferences.edit().putString("pendingIds", idValue).commit();
	}
	
	public static int getNotificationId() {
		return 100000;
	}
}
