/*
 * Builds, schedules and removes local notifications. ScheduleNotification checks its text fields,
 * packs them into a JSON string under the "notification_data" extra, and sets a one-shot
 * AlarmManager broadcast aimed at NotificationReceiver. generateNotification, reached through
 * showNotification, parses that same JSON shape and sets the tap action: the app's launch
 * activity, or for URL types a VIEW intent. It then posts the notification under the given index.
 * ClearAll cancels pending alarms by rebuilding matching broadcast intents, while
 * ClearNotification and ClearAllNotifications remove posted ones. The static logEnabled flag, set
 * by enableLogs, gates most of the logging.
 */
package com.DortaVel.Notifications;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationUtils
{
        public static final String TAG = "NotificationUtils";
        /**
         * Shared by every method here and toggled through enableLogs; ClearNotification and
         * ClearAllNotifications log without checking it.
         */
        public static boolean logEnabled = true;

        public static final int DEFAULT_PUSH = 8888;
        public static final int DEFAULT_LOCAL = 9999;

        /**
         * generateNotification matches only OPEN_URL, comparing the payload's type string to the
         * constant's name "OPEN_URL"; any other type string, including the other names here, gets
         * the open-app tap action.
         */
        public enum Type
        {
                NONE,
                OPEN_APP,
                OPEN_URL,
                ACCEPT_REJECT,
                SPECIAL_IAP

        };

        /**
         * Posts right away: data must have the JSON shape built by ScheduleNotification, and index
         * becomes both the notification id and the tap PendingIntent's request code.
         */
        public static void showNotification(Context context, String data, boolean customLayout, int index)
        {
                generateNotification(context, data, customLayout, index);
        }

        static void LogIfEnabled(String message)
        {

                if (logEnabled)
                {
                        Log.d(TAG, message);
                }
        }

        /**
         * notificationIndex is the broadcast's request code, so scheduling again with the same
         * index replaces the earlier alarm, with FLAG_UPDATE_CURRENT swapping in the new extras,
         * and ClearAll must be given this value to cancel it. reqCode only travels as the "index"
         * extra. timeToSurface is a delay in milliseconds from now, e.g. 60000 fires about a
         * minute later.
         */
        public static void ScheduleNotification(Context context, String type, String link, String title,
                                                String alert, String notificationID, String campaign, long timeToSurface, int notificationIndex, int reqCode, String channel)
        {
                // Read once for the current wall-clock time; the alarm fires at this time plus
                // timeToSurface.
                Calendar calendar = Calendar.getInstance();
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                Intent alarmIntent = new Intent(context, NotificationReceiver.class);

                LogIfEnabled("ScheduleNotification: "+title);
                // Title, alert and type must each be non-null and non-empty; any failure logs and
                // returns without scheduling, while link, notificationID and campaign may be null.
                if (title == null)
                {
                        LogIfEnabled("Notification Title is NULL");
                        return;
                }
                if (alert == null)
                {
                        LogIfEnabled("Notification Alert is NULL");
                        return;
                }
                if (type == null)
                {
                        LogIfEnabled("Notification Type is NULL");
                        return;
                }
                
                //check for empty values

                if (title.length() <= 0)
                {
                        LogIfEnabled("Notification Title is EMPTY");
                        return;
                }
                if (alert.length() <= 0)
                {
                        LogIfEnabled("Notification Alert is EMPTY");
                        return;
                }
                if (type.length() <= 0)
                {
                        LogIfEnabled("Notification Type is EMPTY");
                        return;
                }
                LogIfEnabled("ScheduleNotification: parsed");

                // fall back to the default channel when none is given
                if (channel == null || channel.length() <= 0)
                {
                        // Resolves to the DefaultChannel string resource; generateNotification
                        // later needs a matching channel+"_Name" string resource to create the
                        // channel.
                        channel = context.getString(R.string.DefaultChannel);
                }

                // JSONObject.put with a null value removes the key, which generateNotification
                // would reject, so a null link, notificationID or campaign is kept as "".
                JSONObject jobject = new JSONObject();
                try {
                        jobject.put("alert", alert);
                        jobject.put("title", title);
                        jobject.put("link", link == null ? "" : link);
                        jobject.put("type", type);
                        jobject.put("notificationID", notificationID == null ? "" : notificationID);
                        jobject.put("campaign", campaign == null ? "" : campaign);
                        // Carried along as a "delay" extra for the opened activity; it does not
                        // decide when the alarm fires, which uses timeToSurface directly.
                        jobject.put("delay", String.valueOf(timeToSurface));
                        jobject.put("channel", channel);

                } catch (JSONException e) {
                        // A failed put leaves no alarm set.
                        e.printStackTrace();
                        return;
                }

                Bundle payload = new Bundle();
                payload.putString("notification_data", jobject.toString());
                alarmIntent.putExtra("index", reqCode);
                alarmIntent.putExtras(payload);

                // The intent names NotificationReceiver explicitly; PendingIntent matching ignores
                // extras, so the request code is what tells alarms apart.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationIndex, alarmIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT  );

                LogIfEnabled(String.format("ScheduleNotification: setting alarm %d in %d millis", notificationIndex, timeToSurface));
                // RTC fires by wall-clock time and does not wake a sleeping device; since API 19
                // set() may also deliver somewhat late.
                alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis() + timeToSurface, pendingIntent);
                LogIfEnabled("ScheduleNotification: set");
        }

        /**
         * Looks up a generated resource id by field name through reflection, e.g.
         * getId("News_Name", R.string.class) reads the static int field News_Name. The argument to
         * getInt is ignored for a static field. Any lookup failure becomes an unchecked
         * RuntimeException naming the resource and class.
         */
        public static int getId(String resourceName, Class<?> c) {
                try {
                        Field idField = c.getDeclaredField(resourceName);
                        return idField.getInt(idField);
                } catch (Exception e) {
                        throw new RuntimeException("No resource ID found for: "
                                + resourceName + " / " + c, e);
                }
        }


        /**
         * Must run before notify on API 26+, since a notification posted to a channel that does
         * not exist is not shown. A channel with no channel+"_Name" string resource throws from
         * getId and aborts generateNotification. Creating a channel that already exists is allowed
         * and keeps its current importance.
         */
        private static void createNotificationChannel(Context context, String channel)
        {
                // Notification channels exist only on API 26+
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String resourceName = channel+"_Name";
                        String name = context.getString(getId(resourceName, R.string.class));

                        int importance = NotificationManager.IMPORTANCE_DEFAULT;
                        NotificationChannel channelObject = new NotificationChannel(channel, name, importance);
                        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                        notificationManager.createNotificationChannel(channelObject);
                }
        }

        /**
         * All eight JSON keys must be present, or the method logs and returns. A missing or
         * unloadable launch activity also ends it before anything is posted. Posting again with
         * the same index replaces the notification already shown.
         */
        private static void generateNotification(Context context, String data, boolean customLayout, int index)
        {

                String alert=null;
                String title=null;
                String link=null;
                String type=null;
                String id=null;
                String campaign=null;
                String delay=null;
                String channel=null;
                // CLEAR_TOP with SINGLE_TOP makes an existing launch activity receive the tap
                // through onNewIntent instead of starting a new instance above it.
                int flags =  (Intent.FLAG_ACTIVITY_CLEAR_TOP |  Intent.FLAG_ACTIVITY_SINGLE_TOP);

                if (logEnabled)
                {
                        Log.d(TAG, "generateNotification: "+data);
                }

                try {
                        // getString throws for a missing key, so each field read below is
                        // required, and the catch turns that into a logged return.
                        JSONObject jsonObject = new JSONObject(data);
                        alert = jsonObject.getString("alert");
                        title = jsonObject.getString("title");
                        link = jsonObject.getString("link");
                        type = jsonObject.getString("type");
                        id = jsonObject.getString("notificationID");
                        campaign = jsonObject.getString("campaign");
                        delay = jsonObject.getString("delay");
                        channel = jsonObject.getString("channel");
                        if (logEnabled)
                        {
                                Log.i(TAG, "json ok, type: "+ type);
                        }

                } catch (JSONException e)
                {
                        if (logEnabled)
                        {
                                Log.e(TAG, "json error");
                        }
                        e.printStackTrace();
                        return;
                }


                // Timestamp shown on the notification, taken when it is built, not when it was
                // scheduled.
                long when = System.currentTimeMillis();
                if (logEnabled)
                {
                        Log.d(TAG, "generateNotification: checkDate Passed");
                }

                        String activityName = null;

                        Class activity = null;
                        Intent intent = null;
                        try //to expand the Notification, for this we gotta grab the activityName we want to call.
                        {
                                // If the package has no launch intent, getActivityName throws;
                                // activityName stays null and the next step fails too.
                                activityName = getActivityName(context);
                                if (logEnabled)
                                {
                                        Log.i(TAG, "activity name "+activityName);
                                }
                        } catch (Exception e) {
                                if (logEnabled)
                                {
                                        Log.e(TAG, "exc activityName");
                                }
                                e.printStackTrace();
                        }

                        try //to create a java::class from the activityName.
                        {
                                // Class.forName with a null name throws, so any earlier failure
                                // ends with activity still null.
                                activity = Class.forName(activityName);
                                intent = new Intent(context, activity);
                              
                                if (logEnabled)
                                {
                                        Log.i(TAG, "CLASS " + Class.forName(activityName).toString());
                                }


                        } catch (Exception e) {
                                if (logEnabled)
                                {
                                        Log.e(TAG, "exc class");
                                }
                                e.printStackTrace();
                                intent = new Intent();
                        }

                        // Stops without posting when the launch activity class could not be
                        // loaded.
                        if (activity == null) {
                                if (logEnabled)
                                {
                                        Log.e(TAG, "no class");
                                }
                                return;
                        }

                        intent.setFlags(flags);

                        // Matches the enum name "OPEN_URL" or the code "1"; type is never null
                        // here because getString does not return null.
                        if (type.equals(Type.OPEN_URL.toString()) || type.equals("1"))
                        {
                                if (logEnabled)
                                {
                                        Log.d(TAG, "Open URL intent");
                                }
                            
                                // Replaces the launch-activity intent, so the flags set above do
                                // not carry over, and the system picks whichever app handles the
                                // link's URI.
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.putExtra("notification", "true");
                                
                                intent.putExtra("type", type);
                                intent.putExtra("title", title);
                                intent.putExtra("alert", alert);
                                intent.putExtra("link", link);     
                                intent.putExtra("notificationID", id);
                                intent.putExtra("campaign", campaign);
                                intent.putExtra("delay", delay);

                                intent.setData(Uri.parse(link));
                        }
                        
                        else
                        {
                                // Tapping opens the launch activity with the payload copied into
                                // string extras; "notification" holds the string "true", not a
                                // boolean.
                                intent.putExtra("notification", "true");
                                intent.putExtra("type", type);
                                intent.putExtra("title", title);
                                intent.putExtra("alert", alert);
                                intent.putExtra("link", link);
                                intent.putExtra("notificationID", id);
                                intent.putExtra("campaign", campaign);
                                intent.putExtra("delay", delay);
                                intent.setFlags(flags);
                        }
                // Both icons are looked up by resource name; getIdentifier returns 0 when no
                // drawable named "small_icon" exists.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channel)
                                .setContentTitle(title)
                                .setContentText(alert)
                                .setSmallIcon(context.getResources().getIdentifier("small_icon", "drawable", context.getPackageName()))
                                .setWhen(when)
                                .setLargeIcon(getBitmapFromAssets(context))
                                .setLights(Color.BLUE, 1, 2) // customize color of LED
                                .setAutoCancel(true)
                                .setStyle(new NotificationCompat.BigTextStyle().bigText(alert));

                // The notification's index is the request code, so each notification keeps its
                // own payload.
                PendingIntent doNotificationClickPendingIntent = PendingIntent.getActivity(context, index, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                // Set pending intent
                notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT).setContentIntent(doNotificationClickPendingIntent);
                // Created right before build and notify so the channel exists when the
                // notification is posted.
                NotificationUtils.createNotificationChannel(context, channel);
                Notification notification = notificationBuilder.build();

                // Turns on default sound and vibration through the defaults bits; on API 26+ the
                // channel's own settings decide these instead.
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                
                // Pairs with ClearNotification(context, index), which removes the notification by
                // the same id.
                NotificationManagerCompat.from(context).notify(index, notification);
        }

        
        /**
         * Cancels scheduled alarms, not shown notifications. Each id must equal a
         * notificationIndex passed to ScheduleNotification; a broadcast intent to
         * NotificationReceiver with that request code matches the stored alarm because extras are
         * ignored. A null or empty array does nothing.
         */
        public static void ClearAll(Context context, int[] ids)
        {
                if (ids == null || ids.length == 0)
                {
                        return;
                }

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                for (int index = 0; index < ids.length; index++)
                {
                        Intent alarmIntent = new Intent(context, NotificationReceiver.class);
                        // With no matching PendingIntent this creates a new one, and cancel then
                        // finds no alarm to remove.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, ids[index], alarmIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT  );
                        alarmManager.cancel(pendingIntent);
                }
        }
        
        /**
         * Removes one posted notification by its id; any exception is only printed.
         */
        public static void ClearNotification(Context context, int index)
        {
           try {

                   Log.i(TAG, "Cancel notification " + index);
                   NotificationManager mNotificationManager = (NotificationManager)
                           context.getSystemService(Context.NOTIFICATION_SERVICE);
                   mNotificationManager.cancel(index);
           } catch (Exception e) {
                e.printStackTrace();
        }
        }

        public static void ClearAllNotifications(Context context)
        {
            try {

                   Log.i(TAG, "Cancel notifications" );
                   NotificationManager mNotificationManager = (NotificationManager)
                           context.getSystemService(Context.NOTIFICATION_SERVICE);
                   // Removes every notification this app has posted but leaves scheduled alarms in
                   // place; ClearAll cancels those.
                   mNotificationManager.cancelAll();
            } catch (Exception e) {
                e.printStackTrace();
        }
        }

        /**
         * Enable/disable local logs
         * @param enable boolean
         */
        public static void enableLogs(boolean enable)
        {
                logEnabled = enable;
        }

        /**
         * Requires the package to declare a launcher activity; otherwise getLaunchIntentForPackage
         * returns null and the chained calls throw NullPointerException.
         */
        private static String getActivityName(Context context)
        {
                PackageManager packageManager = context.getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
                return intent.getComponent().getClassName();
        }

        /**
         * Get app's launch activity class
         * @param context context
         * @return class
         */
        public static Class getApplicationClass(Context context)
        {
                try
                {
                        // Only ClassNotFoundException is caught, so a missing launch intent still
                        // throws from getActivityName.
                        return Class.forName(getActivityName(context));
                } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                }
                return null;
        }

        /**
         * Get the deep link
         * @param activity activity
         * @return Intent data string
         */
        public static String getActivityDeepLink(Activity activity) {
                // Returns null when the activity was started without data.
                return activity.getIntent().getDataString();
        }

        /**
         * Get the image icon for notification
         * @param context context
         * @return bitmap of image on success, null otherwise
         */
        public static Bitmap getBitmapFromAssets(Context context)
        {
                // Reads the drawable resource named "app_icon", not an asset file.
                return BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier("app_icon", "drawable", context.getPackageName()));
        }

}
