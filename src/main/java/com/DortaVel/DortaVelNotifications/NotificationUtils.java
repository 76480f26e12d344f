/*
 * Builds, schedules and clears the app's notifications. ScheduleNotification validates a JSON
 * payload and sets an alarm whose broadcast reaches NotificationReceiver, which calls
 * showNotification. generateNotification parses the alert, title, link and type keys, can skip
 * payloads already stored in a private log file, and appends each accepted payload to that file.
 * It then targets the launch activity or a browser view and posts the notification, except that
 * under one hard-coded package it hands the payload to Unity and posts only if that call throws.
 * Afterwards it reports the event through Tag Manager, and the static logEnabled flag gates most
 * debug logging.
 */
package com.DortaVel.DortaVelNotifications;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.DortaVel.Notifications.OpenerActivity;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationUtils 
{
	/**
	 * Fallback notification ids; NotificationReceiver uses DEFAULT_LOCAL when a broadcast has no
	 * index extra.
	 */
	public final static int DEFAULT_PUSH = 8888;
	public final static int DEFAULT_LOCAL = 9999;

	/**
	 * Compared by name against the JSON type string; generateNotification tests OPEN_URL and
	 * ACCEPT_REJECT this way, alongside certain numeric strings.
	 */
	public enum Type 
	{
		NONE,
		OPEN_APP,
		OPEN_URL,
		ACCEPT_REJECT,
		SPECIAL_IAP
	}

	public static final String TAG = "NotificationUtils";

	/**
	 * Also controls Tag Manager's verbose logging; enableLogs sets it at run time.
	 */
	public static boolean logEnabled = true;

	/**
	 * With toCheckForDuplicates set to true, payloads whose text is already found in the saved
	 * message log are dropped.
	 */
	public static void showNotification(Context context, String push, boolean toCheckForDuplicates, int index) 
	{
		generateNotification(context, push, toCheckForDuplicates, index);
	}

	/**
	 * Uses the index both as the PendingIntent request code and as the notification id.
	 */
	public static void ScheduleNotification(Context context, String notificationData, long delayMillis, int index)
	{
		ScheduleNotification(context, notificationData, delayMillis, index, index);
	}
	
	/**
	 * Keeping the request code apart from the message index lets a call replace an earlier alarm
	 * with the same request code while the shown notification uses a different id. Invalid or
	 * incomplete JSON returns silently without scheduling anything.
	 */
	public static void ScheduleNotification(Context context, String notificationData, long delayMillis, int index_requestCode, int index_message) 
	{
		// The alarm fires at the current wall-clock time plus delayMillis; RTC alarms do not wake
		// a sleeping device.
		Calendar c = Calendar.getInstance(); 

		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, NotificationReceiver.class);

		if(logEnabled)
			Log.d(TAG,  "ScheduleNotification: " + notificationData);

		boolean parsed = false;
		
		JSONObject j;
		try 
		{
			j = new JSONObject(notificationData);
			
			String alert = j.getString("alert");
			String title = j.getString("title");
			// The value is not kept; reading it only requires the key to exist, because getString
			// throws when the key is absent.
			j.getString("link");
			final String type = j.getString("type");

			// All three values must be non-empty; for example, a payload with title "" is dropped
			// even though link may be "".
			parsed = title != null && alert != null && type != null &&
			  title.length() > 0 && alert.length() > 0 && type.length() > 0;
			
			if(!parsed)
				return;
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
			return;
		}
		
		if(logEnabled)
			Log.d(TAG, "ScheduleNotification: parsed");
		
		Bundle b = new Bundle();
		// Stores the re-serialized JSON under the key that NotificationReceiver reads back.
		b.putString("notification_data", j.toString());
		
		intent.putExtra("index", index_message);
		intent.putExtras(b);
		
		// PendingIntents are matched by request code and intent target, not by extras. With
		// FLAG_UPDATE_CURRENT, an earlier alarm with the same request code gets the new extras,
		// and set then replaces its trigger time.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, index_requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		if(logEnabled)
			Log.d(TAG, String.format("ScheduleNotification: setting alarm %d in %d millis", index_requestCode, delayMillis));
		
		alarmManager.set(AlarmManager.RTC, c.getTimeInMillis()+delayMillis, pendingIntent);

		if(logEnabled)
			Log.d(TAG, "ScheduleNotification: set");
	}

	/**
	 * Every early return (bad JSON, a duplicate, or no launch class) happens before anything is
	 * posted, but a duplicate-checked payload is saved before the class lookup.
	 */
	private static void generateNotification(Context context, final String message, boolean toCheckForDuplicates, int index) 
	{
		final String text, title, link, type;
		if(logEnabled)
			Log.d(TAG, "generateNotification: " + message);

		JSONObject j;
		try 
		{
			// All four keys are required; a missing one throws JSONException and the notification
			// is dropped.
			j = new JSONObject(message);

			text = j.getString("alert");
			title = j.getString("title");
			link = j.getString("link");
			type = j.getString("type");

			if(logEnabled)
				Log.i(TAG, "json ok, type: " + type);

		} catch (JSONException e) 
		{
			if(logEnabled)
				Log.e(TAG, "json error");
			e.printStackTrace();
			return;
		}

		long when = System.currentTimeMillis();

		// This runs before SaveMessage, so the first delivery passes and is saved, and a later
		// identical payload is found in the file and skipped.
		if(toCheckForDuplicates && !IsNewMessage(context, message))
			return;
		else if(logEnabled)
			Log.d(TAG, "generateNotification: checkDate Passed");

		SaveMessage(context, message);

		String activityName = null;
		try 
		{
			// If this lookup fails, activityName stays null, Class.forName below throws, classe
			// stays null and the method returns.
			activityName = getActivityName(context);
			if(logEnabled)
				Log.i(TAG, "activity name " + activityName);

		} 
		catch (Exception e1) 
		{
			if(logEnabled)
				Log.e(TAG, "exc activityName");
			e1.printStackTrace();
		}

		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);



        Class classe = null;
        Intent notificationIntent;

        try 
        {
            classe = Class.forName(activityName);
            notificationIntent = new Intent(context, classe);
            
            if(logEnabled)
            	Log.i(TAG, "CLASS " + (Class.forName(activityName).toString()));
        }
        catch(Exception e)
        {
        	if(logEnabled)
				Log.e(TAG, "exc class");
            e.printStackTrace();
            
            notificationIntent = new Intent();
        }
        
		PendingIntent intent, finalPIntent ;

		if(classe == null)
		{
			if(logEnabled)
				Log.e(TAG, "no class");
			
			return;
		}

		// CLEAR_TOP with SINGLE_TOP reuses a running launch activity and delivers the new intent
		// to it instead of stacking another copy.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		// URL payloads replace the launch-activity intent with ACTION_VIEW on the link, so tapping
		// opens whatever handles that URI; the flags set above go away with the old intent.
		if(type.equals(Type.OPEN_URL.toString()) || type.equals("1"))
		{
			if(logEnabled)
				Log.d(TAG, "Open URL intent");

			notificationIntent = new Intent(Intent.ACTION_VIEW);
			notificationIntent.putExtra("notification", "true");
			notificationIntent.putExtra("type", type);
			notificationIntent.putExtra("title", title);
			notificationIntent.putExtra("alert", text);
			notificationIntent.putExtra("link", link);
			notificationIntent.setData(Uri.parse(link));
		}
		else
		{
			// WasOpenedFromNotification tests for this extra to detect a launch from a
			// notification.
			notificationIntent.putExtra("notification", "true");
			notificationIntent.putExtra("type", type);
			notificationIntent.putExtra("title", title);
			notificationIntent.putExtra("alert", text);
			notificationIntent.putExtra("link", link);

			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}

		// A later post with the same index replaces this notification.
		int nID = index;

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
		.setContentTitle(title)
		.setContentText(text)
		.setSmallIcon(context.getResources().getIdentifier("small_icon", "drawable", context.getPackageName()))
		.setWhen(when)
		.setLargeIcon(getBitmapFromAssets(context))
		.setLights(Color.BLUE, 1, 2)

		.setAutoCancel(true)

		.setStyle(new NotificationCompat.BigTextStyle()
		.bigText(text));
		
				
		// Accept/reject payloads get two action buttons. Their labels come from string resources
		// unless link is JSON with accept or reject keys; if link is not JSON, the parse error is
		// only printed.
		if(type.equals(Type.ACCEPT_REJECT.toString()) || type.equals("992") || type.equals("993") || type.equals("994") || type.equals("995") || type.equals("996"))
		{
			String accept = context.getString(R.string.accept);
			String reject = context.getString(R.string.reject);

			// The link may carry custom button labels as JSON
			try
			{
				JSONObject js = new JSONObject(link);
				if(js.has("accept"))accept = js.getString("accept");
				if(js.has("reject"))reject = js.getString("reject");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			// The same PendingIntent serves as both the tap action and the accept button, while
			// reject cancels notification nID through ClearerActivity.
			finalPIntent = OpenerActivity.getDismissPendingIntent(nID, context, notificationIntent.getExtras(), Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, activityName );

			builder
			.setPriority(Notification.PRIORITY_MAX)
			.setContentIntent(finalPIntent)
			.addAction(R.drawable.ic_action_cancel, reject, ClearerActivity.getDismissPendingIntent(nID, context))
			.addAction(R.drawable.ic_action_accept, accept, finalPIntent);
		}
		else
		{
			// The notification id is the request code, so each notification keeps its own extras.
			intent = 
					PendingIntent.getActivity(
							context, 
							nID,
							notificationIntent, 
							PendingIntent.FLAG_UPDATE_CURRENT);

			builder
			.setPriority(Notification.PRIORITY_DEFAULT)
			.setContentIntent(intent);
		}

		// Only under this package does the payload go first to the Unity object; the notification
		// is posted only if UnitySendMessage throws, such as UnsatisfiedLinkError when the native
		// player is not loaded.
		if(context.getPackageName().equals("com.DortaVel.Scopa"))
		{
			try
			{
				UnityPlayer.UnitySendMessage("Sync Manager", "onPushNotificationsReceived", message);
			}
			catch(UnsatisfiedLinkError e)
			{
				if(logEnabled)
					Log.e(TAG, e.getMessage() + " " + e.getStackTrace());

				Notification no = builder.build();
				// defaults is a bit mask, so OR-ing adds sound and vibration without clearing
				// other flags.
				no.defaults |= Notification.DEFAULT_SOUND;
				no.defaults |= Notification.DEFAULT_VIBRATE;

				mNotificationManager.notify(nID, no);
			}
			catch(Exception e)
			{
				if(logEnabled)
					Log.e(TAG, e.getMessage() + " " + e.getStackTrace());

				Notification no = builder.build();
				no.defaults |= Notification.DEFAULT_SOUND;
				no.defaults |= Notification.DEFAULT_VIBRATE;

				mNotificationManager.notify(nID,  no);
			}
		}
		else
		{
			Notification no = builder.build();
			no.defaults |= Notification.DEFAULT_SOUND;
			no.defaults |= Notification.DEFAULT_VIBRATE;

			mNotificationManager.notify(nID,  no);
		}

		try
		{
			// Analytics failures, including a missing Tag Manager class, are only printed and do
			// not affect the notification.
			doAnalyticStuff(context, text, toCheckForDuplicates);
		}
		catch(NoClassDefFoundError e)
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		
	}

	/**
	 * The container id and the default container name come from string resources looked up by
	 * name.
	 */
	public static void doAnalyticStuff(final Context activity, final String text, final boolean isCloud)
	{
		TagManager tagManager = TagManager.getInstance(activity);
		tagManager.setVerboseLoggingEnabled(logEnabled);

		String defaultContainerName = activity.getString(activity.getResources().getIdentifier("default_container", "string",	activity.getPackageName()));
		String CONTAINER_ID = activity.getString(activity.getResources().getIdentifier("CONTAINER_ID", "string", activity.getPackageName()));

		GoogleAnalytics.getInstance(activity).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);

		// The default container is looked up in res/raw.
		int defaultContainerID = activity.getResources().getIdentifier(defaultContainerName, "raw", activity.getPackageName());

		// Prefers a saved or network container and falls back to the bundled raw resource.
		PendingResult<ContainerHolder> pending = tagManager.loadContainerPreferNonDefault(CONTAINER_ID, defaultContainerID);

		// onResult is called once a container is loaded or the timeout occurs.
		pending.setResultCallback(new ResultCallback<ContainerHolder>()
		{
			@Override
			public void onResult(ContainerHolder containerHolder)
			{
				containerHolder.getContainer();
				// A failed status, including a timeout, sends no event.
				if (!containerHolder.getStatus().isSuccess()) 
				{
					Log.e(TAG, "failure loading container");
				}
				else
				{
					Log.d(TAG, "Success");
					TagManagerInitComplete(activity, text, isCloud);
				}
			}
		}, 2, TimeUnit.SECONDS);    // Timeout for container loading set to two seconds.

	}

	/**
	 * Pushes an "ev_notifica" event. The action is "cloud_set" when the caller checked for
	 * duplicates and "set" otherwise, the label is the notification text and the value is fixed at
	 * "0".
	 */
	public static void TagManagerInitComplete(Context context, String notificationText, boolean isCloud)
	{
		DataLayer dl = TagManager.getInstance(context).getDataLayer();
		String eventName = "notifica";
		String eventAction;
		if(isCloud)
			eventAction = "cloud_set";
		else
			eventAction = "set";
		final String eventCategory = eventName;
		final String eventLabel = notificationText;
		final String eventValue = "0";

		dl.pushEvent("ev_" + eventName, DataLayer.mapOf(
				"eventName", eventName,
				"eventAction", eventAction,
				"eventCategory", eventCategory,
				"eventLabel", eventLabel,
				"eventValue", eventValue
				)
				);
		TagManager.getInstance(context).dispatch();
	}

	/**
	 * Cancels scheduled alarms by request code. The intent targets the same receiver that
	 * ScheduleNotification used, so it matches those alarms, and extras play no part in that
	 * match; null or empty ids do nothing.
	 */
	public static void ClearAll(Context context, int[] ids)
	{
		if(ids == null || ids.length == 0)
			return;

		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Intent intent;
		PendingIntent pendingIntent;

		for(int i = 0; i < ids.length; i++)
		{
			intent = new Intent(context, NotificationReceiver.class);
			pendingIntent = PendingIntent.getBroadcast(context, ids[i], intent, PendingIntent.FLAG_UPDATE_CURRENT);
			alarmManager.cancel(pendingIntent);
		}
	}

	public static void ClearNotification(Context context, int id) 
	{
		try 
		{
			Log.i(TAG, "Cancel notification " + id);

			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(id);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void ClearAllNotifications(Context context) 
	{
		try 
		{
			Log.i(TAG, "Cancel notifications");
			
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancelAll();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	static boolean IsInvite(int type)
	{
		return type == 2;
	}

	/**
	 * Appends the payload and a newline to a private file, creating the file if needed.
	 * IOExceptions are only printed, so a failed write only weakens later duplicate checks.
	 */
	static void SaveMessage(Context context, String fData)
	{
		File file = new File(context.getFilesDir(), ".WWnotification");
		if (!file.exists())
		{
			try 
			{
				file.createNewFile();
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		BufferedWriter bf = null;
		try 
		{
			bf = new BufferedWriter(new FileWriter(file, true));

			bf.append(fData);
			bf.newLine();
			bf.close();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}

	}

	/**
	 * Returns the whole log with line breaks removed, or "" when the file is missing or
	 * unreadable.
	 */
	static String ReadMessage(Context context)
	{
		FileInputStream fileInputStream=null;

		File file = new File(context.getFilesDir(), ".WWnotification");

		if(!file.exists())
			return "";

		String content = "";

		try 
		{
			fileInputStream = new FileInputStream (file);

			InputStreamReader inputStreamReader =
					new InputStreamReader(fileInputStream);

			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			StringBuilder stringBuilder = new StringBuilder();
			String line;
			// Lines are joined with no separator; for example, lines "a" and "b" give "ab".
			while ((line = bufferedReader.readLine()) != null) 
			{
				stringBuilder.append(line);
			}

			fileInputStream.close();
			content = stringBuilder.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			content = "";
		}
		finally
		{
			if(fileInputStream != null)
			{
				try 
				{
					fileInputStream.close();
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}

		}

		return content;
	}

	public static void enableLogs(boolean enable)
	{
		logEnabled = enable;
	}

	/**
	 * This is a substring test on the joined log: a message counts as seen when its exact text
	 * occurs anywhere in it, including inside a longer saved payload.
	 */
	static boolean IsNewMessage(Context context, String message)
	{
		return !ReadMessage(context).contains(message);
	}

	public static Bitmap getBitmapFromAssets(Context context)
	{
		return BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier("app_icon", "drawable", context.getPackageName()));
	}

	/**
	 * Throws NullPointerException when the package has no launch intent; generateNotification
	 * catches that case.
	 */
	private static String getActivityName(Context context) 
	{
		PackageManager packageManager = context.getPackageManager();
		Intent launchIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());

		ComponentName c = launchIntent.getComponent();
		
		return c.getClassName();
	}

	public static Class getApplicationClass(Context context) 
	{
		Class classe = null;
		try {
			classe = Class.forName(getActivityName(context));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		return classe;
	}
	
	public static String getActivityDeepLink(Activity activity) 
	{
		return activity.getIntent().getDataString();
	}
}
