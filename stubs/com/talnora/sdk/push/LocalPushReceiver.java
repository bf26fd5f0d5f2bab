// Part of the SDK facade stand-in (com.talnora.sdk.*): shows the local notification that
// EfunSDK.efunPushScheduleLocal scheduled with AlarmManager. EfunSDK registers it on the
// application context when it schedules (the manifest need not declare it), so the alarm shows
// the notification while the app's process lives.
package com.talnora.sdk.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class LocalPushReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.talnora.sdk.push.LOCAL_PUSH";
    public static final String EXTRA_KEY = "key";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_BODY = "body";
    private static final String CHANNEL = "local_push";

    @Override
    public void onReceive(Context context, Intent intent) {
        String key = intent.getStringExtra(EXTRA_KEY);
        String title = intent.getStringExtra(EXTRA_TITLE);
        String body = intent.getStringExtra(EXTRA_BODY);
        Log.i("LocalPushStandIn", "show " + key + ": " + title + " / " + body);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Local push",
                    NotificationManager.IMPORTANCE_DEFAULT));
            b = new Notification.Builder(context, CHANNEL);
        } else {
            b = new Notification.Builder(context);
        }
        b.setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle(title).setContentText(body)
                .setAutoCancel(true);
        nm.notify(key == null ? 0 : key.hashCode(), b.build());
    }
}
