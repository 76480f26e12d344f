/*
 * Tests the field-based notification plug-in. schedule passes a type, link, title, alert, id,
 * campaign and a 60 s delay to NotificationUtils.ScheduleNotification. fire triggers the next
 * alarm and drains the main looper. Tests then inspect the posted notification, its channel and
 * the intent it opens. A notification is posted under its reqCode, while ClearAll cancels alarms
 * by notificationIndex.
 */
package com.DortaVel.Notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

	private final Context ctx = RuntimeEnvironment.getApplication();
	private final ShadowAlarmManager alarms = shadowOf(ctx.getSystemService(AlarmManager.class));
	private final ShadowNotificationManager shown = shadowOf(ctx.getSystemService(NotificationManager.class));

	private void schedule(String type, String title, String alert, int notificationIndex, int reqCode, String channel) {
		NotificationUtils.ScheduleNotification(ctx, type, "https://example.org/t", title, alert, "42", "spring",
				60000, notificationIndex, reqCode, channel);
	}

	private Notification fire(int id) {
		// Fires whichever alarm peekNextScheduledAlarm returns, then idles the looper so the
		// receiver's work has run before the notification is looked up by id.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		return shown.getNotification(id);
	}

	@Test
	public void scheduledAlarmShowsNotificationThatOpensTheGame() throws Exception {
		long now = System.currentTimeMillis();
		schedule("OPEN_APP", "Your turn", "Play now", 3, 77, "");
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The alarm is an RTC wall-clock alarm set 60000 ms after now; the 1 s tolerance covers
		// the time spent scheduling.
		assertEquals(AlarmManager.RTC, alarm.type);
		assertTrue(Math.abs(alarm.triggerAtTime - now - 60000) < 1000);

		Notification n = fire(77);
		assertEquals("Your turn", shadowOf(n).getContentTitle());
		assertEquals("Play now", shadowOf(n).getContentText());
		assertEquals("Play now", shadowOf(n).getBigText());
		assertEquals(R.drawable.small_icon, n.getSmallIcon().getResId());
		// An empty channel argument falls back to the scopa_default channel, which is created with
		// the name Scopa.
		assertEquals("scopa_default", n.getChannelId());
		assertEquals("Scopa", ctx.getSystemService(NotificationManager.class).getNotificationChannel("scopa_default").getName());

		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(UnityPlayerActivity.class.getName(), open.getComponent().getClassName());
		// The id, campaign and delay travel as string extras, so the delay 60000 arrives as the
		// text 60000.
		assertEquals("42", open.getStringExtra("notificationID"));
		assertEquals("spring", open.getStringExtra("campaign"));
		assertEquals("60000", open.getStringExtra("delay"));

		// The game opened from it reads the launch data.
		UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class, open).setup().get();
		assertTrue(Notifications.WasOpenedFromNotification(game));
		JSONObject data = new JSONObject(Notifications.NotificationData(game));
		assertEquals("OPEN_APP", data.getString("type"));
		assertEquals("https://example.org/t", data.getString("link"));
		assertEquals("Your turn", data.getString("title"));
		assertEquals("Play now", data.getString("alert"));
		// getApplicationClass yields UnityPlayerActivity when given the game activity.
		assertEquals(UnityPlayerActivity.class, NotificationUtils.getApplicationClass(game));

		UnityPlayerActivity plain = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		assertFalse(Notifications.WasOpenedFromNotification(plain));
		assertNull(Notifications.NotificationData(plain));
		// A plain launch carries no deep link, so getActivityDeepLink returns null.
		assertNull(NotificationUtils.getActivityDeepLink(plain));
	}

	@Test
	public void urlNotificationOpensTheLink() {
		// Type 1 makes the notification open the link with ACTION_VIEW instead of starting the
		// game activity. That data string then serves as the deep link.
		schedule("1", "Sale", "Open the shop", 4, 5, "scopa_default");
		Intent open = shadowOf(fire(5).contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("https://example.org/t", open.getDataString());
		assertEquals("https://example.org/t",
				NotificationUtils.getActivityDeepLink(Robolectric.buildActivity(UnityPlayerActivity.class, open).get()));
	}

	@Test
	public void eachNotificationOpensWithItsOwnPayload() {
		// The three notifications are kept apart by reqCodes 21, 22 and 23. The third has a null
		// link, id and campaign and is scheduled 1 s ahead.
		schedule("OPEN_APP", "First", "a", 1, 21, "");
		schedule("OPEN_APP", "Second", "b", 2, 22, "");
		NotificationUtils.ScheduleNotification(ctx, "OPEN_APP", null, "Third", "c", null, null, 1000, 3, 23, "");
		for (int i = 0; i < 3; i++)
			fire(0);
		assertEquals("First", shadowOf(shown.getNotification(21).contentIntent).getSavedIntent().getStringExtra("title"));
		assertEquals("Second", shadowOf(shown.getNotification(22).contentIntent).getSavedIntent().getStringExtra("title"));
		// The null link comes back as an empty string in the extras.
		assertEquals("", shadowOf(shown.getNotification(23).contentIntent).getSavedIntent().getStringExtra("link"));
	}

	@Test
	public void incompleteNotificationsScheduleNothing() {
		// A null or empty title, alert or type each prevents scheduling.
		schedule("OPEN_APP", null, "a", 1, 1, "");
		schedule("OPEN_APP", "t", null, 1, 1, "");
		schedule(null, "t", "a", 1, 1, "");
		schedule("OPEN_APP", "", "a", 1, 1, "");
		schedule("OPEN_APP", "t", "", 1, 1, "");
		schedule("", "t", "a", 1, 1, "");
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void clearCancelsAlarmsAndNotifications() {
		schedule("OPEN_APP", "t", "a", 1, 11, "");
		schedule("OPEN_APP", "t", "a", 2, 12, "");
		// Null and empty index arrays cancel nothing.
		NotificationUtils.ClearAll(ctx, null);
		NotificationUtils.ClearAll(ctx, new int[0]);
		assertEquals(2, alarms.getScheduledAlarms().size());
		NotificationUtils.ClearAll(ctx, new int[] { 1 });
		assertEquals(1, alarms.getScheduledAlarms().size());
		fire(12);
		schedule("OPEN_APP", "t", "a", 3, 13, "");
		fire(13);
		// ClearNotification removes only id 12; ClearAllNotifications then removes the rest.
		NotificationUtils.ClearNotification(ctx, 12);
		assertEquals(1, shown.size());
		assertNotNull(shown.getNotification(13));
		NotificationUtils.ClearAllNotifications(ctx);
		assertEquals(0, shown.size());
	}

	@Test
	public void dismissIntentClearsItsOwnNotification() {
		schedule("OPEN_APP", "t", "a", 1, 31, "");
		fire(31);
		schedule("OPEN_APP", "t", "a", 2, 32, "");
		fire(32);
		// The dismiss intents for 31 and 32 are separate. Creating the second does not cancel the
		// first, and running the first clears only notification 31.
		PendingIntent first = ClearerActivity.getDismissPendingIntent(31, ctx);
		ClearerActivity.getDismissPendingIntent(32, ctx);
		assertFalse(shadowOf(first).isCanceled());
		assertTrue(Robolectric.buildActivity(ClearerActivity.class, shadowOf(first).getSavedIntent()).setup().get().isFinishing());
		assertNull(shown.getNotification(31));
		assertNotNull(shown.getNotification(32));
	}
}
