/*
 * Turns the extras of the intent that started an activity back into a notification payload. The
 * "notification" marker extra shows the launch came from a notification, and the type, link, title
 * and alert extras become a JSON string; otherwise the result is null.
 */
package com.DortaVel.Notifications;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class Notifications
{
	public static boolean WasOpenedFromNotification(Activity activity)
	{
		return activity.getIntent().hasExtra("notification");
	}
	
	public static String NotificationData(Activity activity)
	{
		if(WasOpenedFromNotification(activity))
		{
			JSONObject jo = new JSONObject();
			
			try
			{
				// Each key is copied only when present, so any of them may be missing; when none
				// are present the result is "{}".
				if(activity.getIntent().hasExtra("type"))
					jo.put("type",  activity.getIntent().getStringExtra("type"));
				
				if(activity.getIntent().hasExtra("link"))
					jo.put("link", activity.getIntent().getStringExtra("link"));
				
				if(activity.getIntent().hasExtra("title"))
					jo.put("title",  activity.getIntent().getStringExtra("title"));
				
				if(activity.getIntent().hasExtra("alert"))
					jo.put("alert",  activity.getIntent().getStringExtra("alert"));

			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
				return null;
			}
			
			return jo.toString();
		}
		
		return null;
	}
}
