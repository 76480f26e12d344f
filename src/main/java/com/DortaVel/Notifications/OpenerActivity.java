/*
 * Opens a target activity for a notification tap and clears that notification.
 * getDismissPendingIntent packs the notification id, caller extras, launch flags and a class name
 * into an intent for this activity. onCreate then cancels the notification by that id. It rebuilds
 * an intent for the named class with the payload as string extras, starts it, and finishes itself.
 */
package com.DortaVel.Notifications;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class OpenerActivity extends Activity
{

    public static final String NOTIFICATION_ID = "NOTIFICATION_ID";

    /**
     * The payload id is read from the "id" extra but forwarded as "notificationID". A missing
     * NOTIFICATION_ID extra cancels id -1. If acName names a class that is not found, nothing
     * starts, yet the activity still finishes.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        NotificationManager notificationManager = (NotificationManager) getSystemService( Context.NOTIFICATION_SERVICE );
        notificationManager.cancel(getIntent().getIntExtra(NOTIFICATION_ID, -1));

        String acName = getIntent().getStringExtra("acName");
        // Falls back to CLEAR_TOP with SINGLE_TOP when the caller stored no "flags" extra.
        int flags = getIntent().getIntExtra("flags", Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);


        String alert = getIntent().getStringExtra("alert");
        String title = getIntent().getStringExtra("title");
        String link = getIntent().getStringExtra("link");
        String type = getIntent().getStringExtra("type");
        String id = getIntent().getStringExtra("id");
        String campaign = getIntent().getStringExtra("campaign");
        String delay = getIntent().getStringExtra("delay");

        Class activity = null;
        try {
            activity = Class.forName(acName);
            if (activity != null) {
                Intent intent = new Intent(this, activity);
                intent.setFlags(flags);

                intent.putExtra("notification", "true");
                intent.putExtra("type", type);
                intent.putExtra("title", title);
                intent.putExtra("alert", alert);
                intent.putExtra("link", link);
                intent.putExtra("notificationID", id);
                intent.putExtra("campaign", campaign);
                intent.putExtra("delay", delay);
                startActivity(intent);

            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }


        finish();
    }

    /**
     * notificationId is the request code, and FLAG_CANCEL_CURRENT drops any earlier PendingIntent
     * with that code so its stale extras are not reused. NEW_TASK with CLEAR_TASK lets the
     * activity start from outside an activity and clears its task first.
     */
    public static PendingIntent getDismissPendingIntent(int notificationId, Context context, Bundle param,  int flags, String acName)
    {

        Intent intent = new Intent(context, OpenerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);


        intent.putExtra(NOTIFICATION_ID, notificationId);
        intent.putExtras(param);
        intent.putExtra("flags", flags);
        intent.putExtra("acName", acName);
        return PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE );
    }

}
