package com.DortaVel.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.DortaVel.AdsMediation.LumataCustomEvent;
import com.calrolin.bdarenaconnector.unity.BDArenaCorePlugin;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part on the Robolectric host: starts the app from its manifest, makes the calls a
 * game's scripts make and prints what comes back. Not a test: run it with
 * mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void run() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		System.out.println("launch activity: " + launch.getComponent().getClassName());

		// Notifications: each plug-in schedules one; the alarms fire with Unity not yet running.
		System.out.println("schedule: Notifications (OPEN_APP, \"Your turn\", \"Play now\", in 60 s, id 1)");
		com.DortaVel.Notifications.NotificationUtils.ScheduleNotification(app, "OPEN_APP", "", "Your turn",
				"Play now", "n1", "example", 60000, 1, 1, "");
		String message = "{\"type\":\"OPEN_APP\",\"title\":\"Daily gift\",\"alert\":\"Coins are waiting\",\"link\":\"\"}";
		System.out.println("schedule: DortaVelNotifications " + message + " in 1 s, id 2");
		com.DortaVel.DortaVelNotifications.NotificationUtils.ScheduleNotification(app, message, 1000, 2);
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
			alarms.fireAlarm(alarm);
		idle();
		for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications())
			System.out.println("notification posted: " + shadowOf(n).getContentTitle() + " / " + shadowOf(n).getContentText());

		// The device starts the game: the Unity player now runs.
		Activity game = Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup().get();

		// Arena bridge in sandbox mode.
		System.out.println("Arena: initialize(\"example-app-key\", sandbox), auth");
		BDArenaCorePlugin.initialize(game, "example-app-key", true, false);
		BDArenaCorePlugin.auth(game);
		System.out.println("local player: " + BDArenaCorePlugin.getLocalPlayerData(game));
		System.out.println("Arena: requestAdClip, requestInterstitial");
		BDArenaCorePlugin.requestAdClip(game, true);
		startNextActivity(game);
		BDArenaCorePlugin.requestInterstitial(game);
		startNextActivity(game);
		idle();

		// One ad-mediation custom event, driven as the mediation SDK does.
		System.out.println("mediation: LumataCustomEvent.requestBannerAd(site \"example-site\")");
		new LumataCustomEvent().requestBannerAd(new CustomEventBannerListener() {
			public void onReceivedAd(View view) { System.out.println("listener: onReceivedAd " + view.getClass().getSimpleName()); }
			public void onFailedToReceiveAd() { System.out.println("listener: onFailedToReceiveAd"); }
			public void onClick() { System.out.println("listener: onClick"); }
			public void onDismissScreen() { System.out.println("listener: onDismissScreen"); }
		}, game, "banner", "example-site", null, null, null);

		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			System.out.println("Unity message: " + item.msg);
	}

	/** Android's part: the activity that the plug-in asked for is started. */
	private void startNextActivity(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
	}
}
