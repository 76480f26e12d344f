/*
 * Invisible helper activity that cancels one notification. The static builders store the
 * notification id in an intent extra, and onCreate reads it back, cancels that id and finishes
 * immediately.
 */
package com.DortaVel.DortaVelNotifications;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ClearerActivity extends Activity
{
	public final static String NOTIFICATION_ID = "NOTIFICATION_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		NotificationManager manager = (NotificationManager) getSystemService( Context.NOTIFICATION_SERVICE );
		// When the extra is missing, -1 is passed to cancel as is.
		manager.cancel( getIntent().getIntExtra( NOTIFICATION_ID, -1 ) );
		finish();
	}

	public static Intent getDismissIntent(int id, Context mContext) 
	{
		Intent intent = new Intent( mContext, ClearerActivity.class );
		// NEW_TASK together with CLEAR_TASK starts this activity in a fresh, emptied task, so no
		// other activity is brought forward with it.
		intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
		intent.putExtra( NOTIFICATION_ID, id );

		return intent;
	}

	public static PendingIntent getDismissPendingIntent(int id, Context mContext) 
	{
		Intent intent = getDismissIntent( id, mContext );
		// The id is the request code, so each notification keeps its own dismiss intent.
		return PendingIntent.getActivity( mContext, id, intent, PendingIntent.FLAG_CANCEL_CURRENT );
	}
}
