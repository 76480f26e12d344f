/*
 * Handles the broadcast that a scheduled alarm delivers. When the intent carries a
 * notification_data string, it reads that payload and the notification index and hands both to
 * NotificationUtils.showNotification, which builds and posts the notification.
 */
package com.DortaVel.Notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Fired by the alarm set in ScheduleNotification; shows the stored JSON under the "index" extra.
 */
public class NotificationReceiver extends BroadcastReceiver
{
        @Override
        public void onReceive(Context context, Intent intent)
        {
                Log.d(NotificationUtils.TAG, "NotificationReceiver");
                // Broadcasts without the payload extra are logged and otherwise ignored.
                if (intent.hasExtra("notification_data"))
                {
                        String data = intent.getStringExtra("notification_data");
                        // If the index extra is missing, NotificationUtils.DEFAULT_LOCAL is used
                        // instead.
                        int index = intent.getIntExtra("index", NotificationUtils.DEFAULT_LOCAL);

                        Log.d(NotificationUtils.TAG, "NotificationReceiver, got data: " + data + " index: " + index);
                        NotificationUtils.showNotification(context, data, false, index);
                }
        }
}
