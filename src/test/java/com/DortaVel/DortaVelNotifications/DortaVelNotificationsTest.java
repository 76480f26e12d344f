/*
 * Tests the JSON-based notification plug-in. Messages are scheduled as alarms and fired through
 * the shadow AlarmManager. The test then checks the posted notifications, their content and action
 * intents, and the analytics events logged under the TagManager tag. When a Unity player is
 * running, a message goes to Unity instead of being posted, so tests that expect notifications
 * call stopUnity first.
 */
package com.DortaVel.DortaVelNotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.DortaVel.Notifications.OpenerActivity;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class DortaVelNotificationsTest {

	private final Context ctx = RuntimeEnvironment.getApplication();
	private final ShadowAlarmManager alarms = shadowOf(ctx.getSystemService(AlarmManager.class));
	private final ShadowNotificationManager shown = shadowOf(ctx.getSystemService(NotificationManager.class));

	/**
	 * Builds a message with all four required keys. An empty string is accepted for link, but
	 * incompleteMessagesScheduleNothing shows it is rejected for title, alert or type.
	 */
	private static String json(String type, String title, String alert, String link) throws Exception {
		return new JSONObject().put("type", type).put("title", title).put("alert", alert).put("link", link).toString();
	}

	/**
	 * Fires every scheduled alarm, then idles the main looper so work posted by the receiver has
	 * run before assertions.
	 */
	private void fireAll() {
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
			alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	private static void stopUnity() {
		// No Unity player runs once the launch activity has been destroyed.
		Robolectric.buildActivity(UnityPlayerActivity.class).setup().destroy();
	}

	@Test
	public void scheduledNotificationIsPostedAndCounted() throws Exception {
		stopUnity();
		// The second call uses the overload with an extra int; its notification is later found
		// under the last int, 9, not under 8.
		NotificationUtils.ScheduleNotification(ctx, json("OPEN_APP", "Your turn", "Play now", ""), 60000, 7);
		NotificationUtils.ScheduleNotification(ctx, json("OPEN_URL", "Sale", "Shop", "https://example.org"), 1000, 8, 9);
		assertEquals(2, alarms.getScheduledAlarms().size());
		fireAll();

		Notification n = shown.getNotification(7);
		assertEquals("Your turn", shadowOf(n).getContentTitle());
		assertEquals("Play now", shadowOf(n).getBigText());
		// Both DEFAULT_SOUND and DEFAULT_VIBRATE must be set in defaults.
		assertTrue((n.defaults & Notification.DEFAULT_SOUND) != 0 && (n.defaults & Notification.DEFAULT_VIBRATE) != 0);
		UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class,
				shadowOf(n.contentIntent).getSavedIntent()).get();
		// The game is built from the notification's saved content intent without setup, which is
		// enough for the launch-data readers.
		assertTrue(NotificationData.WasOpenedFromNotification(game));
		assertEquals("OPEN_APP", new JSONObject(NotificationData.NotificationData(game)).getString("type"));
		assertEquals(UnityPlayerActivity.class, NotificationUtils.getApplicationClass(ctx));
		Intent url = shadowOf(shown.getNotification(9).contentIntent).getSavedIntent();
		assertEquals("https://example.org", url.getDataString());
		// Posting another notification with id 10 must leave the extras of n's pending intent
		// unchanged, so its title stays Your turn.
		NotificationUtils.showNotification(ctx, json("OPEN_APP", "Later", "Next", ""), false, 10);
		assertEquals("Your turn", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("title"));
		NotificationUtils.ClearNotification(ctx, 7);
		assertNull(shown.getNotification(7));
		// Ids 9 and 10 remain after clearing 7.
		assertEquals(2, shown.size());

		// Posting also dispatches an analytics event whose action is set and whose label is the
		// alert text.
		assertTrue(logs("TagManager").stream().anyMatch(m -> m.startsWith("dispatch ev_notifica")
				&& m.contains("eventAction=set") && m.contains("eventLabel=Play now")));
		UnityPlayerActivity plain = Robolectric.buildActivity(UnityPlayerActivity.class).get();
		assertFalse(NotificationData.WasOpenedFromNotification(plain));
		assertNull(NotificationData.NotificationData(plain));
	}

	@Test
	public void runningGameGetsTheMessageInsteadOfANotification() throws Exception {
		// The player stays running here, so the fired alarm posts nothing. The raw JSON is instead
		// sent to Manager.onPushNotificationsReceived, which appears under the Unity log tag.
		ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		String message = json("OPEN_APP", "Your turn", "Play now", "");
		NotificationUtils.ScheduleNotification(ctx, message, 1000, 3);
		fireAll();
		assertEquals(0, shown.size());
		assertTrue(logs("Unity").contains("Sync Manager.onPushNotificationsReceived(" + message + ")"));
		// Destroying the game keeps later tests from seeing a running player.
		game.destroy();
	}

	@Test
	public void incompleteMessagesScheduleNothing() throws Exception {
		// Each string lacks one required key, has an empty title, alert or type, or is not JSON at
		// all; none of them may leave an alarm.
		for (String bad : new String[] { "{\"title\":\"t\",\"link\":\"\",\"type\":\"1\"}",
				"{\"alert\":\"a\",\"link\":\"\",\"type\":\"1\"}", "{\"alert\":\"a\",\"title\":\"t\",\"type\":\"1\"}",
				"{\"alert\":\"a\",\"title\":\"t\",\"link\":\"\"}", json("1", "", "a", ""), json("1", "t", "", ""),
				json("", "t", "a", ""), "not json" })
			NotificationUtils.ScheduleNotification(ctx, bad, 0, 1);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void duplicateCheckShowsAMessageOnce() throws Exception {
		stopUnity();
		String message = json("OPEN_APP", "Gift", "Coins", "");
		// With the duplicate check on, the same message is not shown again even after all
		// notifications are cleared. With the check off it is posted, and the logs then hold both
		// a cloud_set and a set action.
		NotificationUtils.showNotification(ctx, message, true, 1);
		NotificationUtils.ClearAllNotifications(ctx);
		NotificationUtils.showNotification(ctx, message, true, 1);
		assertEquals(0, shown.size());
		NotificationUtils.showNotification(ctx, message, false, 1);
		assertEquals(1, shown.size());
		shadowOf(Looper.getMainLooper()).idle();
		List<String> events = logs("TagManager");
		assertTrue(events.stream().anyMatch(m -> m.startsWith("dispatch") && m.contains("eventAction=cloud_set")));
		assertTrue(events.stream().anyMatch(m -> m.startsWith("dispatch") && m.contains("eventAction=set")));
	}

	@Test
	public void acceptRejectNotificationHasTwoActions() throws Exception {
		stopUnity();
		NotificationUtils.showNotification(ctx, json("ACCEPT_REJECT", "Match", "Join?", ""), false, 5);
		// Type 993 with a JSON link supplies custom button labels, while ACCEPT_REJECT without
		// them uses Reject and Accept. In both cases actions[0] is the reject button and
		// actions[1] the accept button.
		NotificationUtils.showNotification(ctx, json("993", "Match", "Join?", "{\"accept\":\"Play\",\"reject\":\"Later\"}"), false, 6);
		Notification n = shown.getNotification(5);
		assertEquals("Reject", n.actions[0].title);
		assertEquals("Accept", n.actions[1].title);
		assertEquals("Later", shown.getNotification(6).actions[0].title);
		assertEquals("Play", shown.getNotification(6).actions[1].title);

		Intent accept = shadowOf(n.actions[1].actionIntent).getSavedIntent();
		// The accept action opens OpenerActivity, which starts the game with the message extras,
		// finishes, and removes notification 5, leaving only 6.
		OpenerActivity opener = Robolectric.buildActivity(OpenerActivity.class, accept).setup().get();
		Intent started = shadowOf(opener).getNextStartedActivity();
		assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("Join?", started.getStringExtra("alert"));
		assertTrue(opener.isFinishing());
		assertEquals(1, shown.size());

		Intent reject = shadowOf(shown.getNotification(6).actions[0].actionIntent).getSavedIntent();
		// The reject action opens ClearerActivity, which finishes after clearing notification 6,
		// leaving none.
		assertTrue(Robolectric.buildActivity(ClearerActivity.class, reject).setup().get().isFinishing());
		assertEquals(0, shown.size());
	}
}
