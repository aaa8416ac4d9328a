/*
 * Started service that shows a notification built from the "content" extra of an
 * "ACTION_NOTIFICATION" intent and then stops itself; binding is not supported.
 */
package com.teltano.sugar;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

public class SugarService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void handleNotification(Intent intent) {
        String content = intent.getStringExtra("content");
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        NotificationHelper.showNotification(this, content);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "ACTION_NOTIFICATION".equals(intent.getAction())) {
            handleNotification(intent);
        }
        // Stops after every command, and START_NOT_STICKY keeps the system from recreating the
        // service after it is killed.
        stopSelf();
        return START_NOT_STICKY;
    }
}
