package com.DortaVel.Notifications;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

// Cancels the notification whose id is passed in the intent, then closes itself.

public class ClearerActivity extends Activity {

    /**
     * A missing extra defaults to -1, so the cancel then targets id -1.
     */
    public static final String NOTIFICATION_ID = "NOTIFICATION_ID";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationManager notificationManager = (NotificationManager) getSystemService( Context.NOTIFICATION_SERVICE );
        notificationManager.cancel(getIntent().getIntExtra(NOTIFICATION_ID, -1));
        finish();
    }

    /**
     * NEW_TASK lets this start from a non-activity context; CLEAR_TASK empties its task first.
     */
    public static Intent getDismissIntent(int notificationId, Context context) {
        Intent intent = new Intent(context, ClearerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(NOTIFICATION_ID, notificationId);
        return intent;
    }

    public static PendingIntent getDismissPendingIntent(int notificationId, Context context) {

        // Pending intent to handle dismiss of notification
        Intent clearIntent = ClearerActivity.getDismissIntent(notificationId, context);
        // The id is the request code, so each notification keeps its own dismiss intent.
        return PendingIntent.getActivity(context, notificationId, clearIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
