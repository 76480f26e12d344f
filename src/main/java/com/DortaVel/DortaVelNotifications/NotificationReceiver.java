/*
 * Broadcast receiver reached by the alarms that NotificationUtils.ScheduleNotification sets; it
 * reads the stored JSON and index extras and hands them to showNotification.
 */
package com.DortaVel.DortaVelNotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public class NotificationReceiver extends BroadcastReceiver 
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		Log.d(NotificationUtils.TAG, "NotificationReceiver");
		// Broadcasts without the JSON extra are ignored.
		if(intent.hasExtra("notification_data"))
		{
			String data = intent.getStringExtra("notification_data");
			// The index becomes the notification id.
			int index = intent.getIntExtra("index", NotificationUtils.DEFAULT_LOCAL);
			
			Log.d(NotificationUtils.TAG, "NotificationReceiver, got data: " + data + " index: " + index);
			// Passing false skips the duplicate check in generateNotification, so a scheduled
			// payload can be shown again even if it was shown before.
			NotificationUtils.showNotification(context, data, false, index);
		}
	}
	
	/**
	 * The icon is a drawable looked up by the name app_icon at run time, not a file asset.
	 */
	public Bitmap getBitmapFromAssets(Context context)
	{
	    return BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier("app_icon", "drawable", context.getPackageName()));
	}
}
