/*
 * Runs the Unity bridge BDArenaCorePlugin under Robolectric and checks the calls it makes back to
 * Unity. Each outgoing call shows up as a log line under the tag "Unity", shaped as
 * BDArenaConnectorManager.method(payload), and sent() pulls those payloads out for assertions.
 * Every test first clears two static singletons by reflection and builds a fresh
 * UnityPlayerActivity. It then initializes the plugin with an app key and a mode flag: true gets
 * test ads, while false is the live mode, where these tests expect ads to fail. Delayed work is
 * run by advancing the paused main looper with idle(), and results that arrive later are polled
 * with await().
 */
package com.calrolin.bdarenaconnector.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.calrolin.bdarenaconnector.BDArenaConnector;
import com.calrolin.bdarenaconnector.core.BDArenaAdvConnectorListener;
import com.calrolin.bdarenaconnector.core.BDArenaConnectorCore;
import com.calrolin.bdarenaconnector.core.BDArenaCustomAdvConnector;
import com.calrolin.bdarenaconnector.data.BDArenaAdClipConfigData;
import com.calrolin.bdarenaconnector.exception.BDArenaError;
import com.unity3d.player.UnityPlayerActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BDArenaCorePluginTest {

	/**
	 * Activity passed as the context to every plugin call; it is rebuilt for each test, after the
	 * singletons are cleared.
	 */
	private Activity unity;

	@Before
	public void setUp() throws Exception {
		// Clears the cached connector core and observer before the activity is built, so this test
		// never reuses instances that an earlier test created.
		resetSingletons();
		unity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
	}

	@After
	public void resetSingletons() throws Exception {
		// Sets both static fields to null; getDeclaredField throws if either field is renamed,
		// which fails setup and teardown rather than leaving state behind. It also runs after
		// every test through @After.
		for (Field field : new Field[] {BDArenaConnectorCore.class.getDeclaredField("instance"), BDArenaConnectorObserver.class.getDeclaredField("mInstance")}) {
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	/** Payloads sent to Unity's BDArenaConnectorManager.method, in order. */
	private static List<String> sent(String method) {
		// The prefix includes "(", so asking for "Foo" never matches "FooBar(". For the line
		// BDArenaConnectorManager.Foo({"a":1}) the payload is {"a":1}: the prefix is cut off, and
		// the last character is dropped on the assumption that it is ")".
		String prefix = "BDArenaConnectorManager." + method + "(";
		List<String> payloads = new ArrayList<String>();
		// Log items come back in the order they were logged, so index 0 is the first call of that
		// method in the test.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			if (item.msg.startsWith(prefix))
				payloads.add(item.msg.substring(prefix.length(), item.msg.length() - 1));
		return payloads;
	}

	/**
	 * Takes the next recorded started Intent off the queue; it returns null when nothing more was
	 * started, and one check relies on that.
	 */
	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * The main looper is paused, so idleFor advances the fake clock by ms and runs only the tasks
	 * due by then; idle(0) runs just the tasks already due.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Polls up to 500 times with 10 ms sleeps, about 5 s of real time, and runs due main-looper
	 * tasks each round so posted callbacks get delivered. The final assert turns a timeout into a
	 * test failure instead of a hang.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle(0);
		}
		assertTrue(done.getAsBoolean());
	}

	private BDArenaCustomAdvConnector bannerConnector(List<BDArenaError> errors) throws Exception {
		// The (Context, listener) constructor is opened by reflection. Only the banner failure
		// callback is overridden, and it appends each error to the caller's list; callers pass a
		// CopyOnWriteArrayList and poll it with await.
		Constructor<BDArenaCustomAdvConnector> constructor = BDArenaCustomAdvConnector.class.getDeclaredConstructor(Context.class, BDArenaAdvConnectorListener.class);
		constructor.setAccessible(true);
		return constructor.newInstance(unity, new BDArenaAdvConnectorListener() {
			@Override
			public void arenaAdvConnectorDidFailToReceiveAdForBannerViewWithError(View view, BDArenaError error) {
				errors.add(error);
			}
		});
	}

	@Test
	public void signInReportsTheOfflineDevicePlayerOnce() throws Exception {
		BDArenaCorePlugin.initialize(unity, "app-key", true, false);
		// A second initialize with an empty key and flipped flags must not undo the first: sign-in
		// below still succeeds, and only one auth message is sent.
		BDArenaCorePlugin.initialize(unity, "", false, true);
		assertNull(BDArenaCorePlugin.getLocalPlayerData(unity));
		assertFalse(BDArenaCorePlugin.isLocalPlayerAuthenticated(unity));

		BDArenaCorePlugin.auth(unity);
		List<String> auth = sent("ArenaConnectorAuthReceivedForLocalPlayer");
		assertEquals(1, auth.size());
		JSONObject message = new JSONObject(auth.get(0));
		assertTrue(message.getBoolean("isOffline"));
		assertFalse(message.getBoolean("alreadyMet"));
		String playerData = message.getString("playerData");
		assertEquals(playerData, BDArenaCorePlugin.getLocalPlayerData(unity));
		JSONObject player = new JSONObject(playerData);
		assertEquals(Build.MODEL, player.getString("deviceModel"));
		assertEquals("Android", player.getString("deviceSystemName"));
		assertEquals(Build.VERSION.RELEASE, player.getString("deviceSystemVersion"));
		assertFalse(player.getBoolean("registered"));
		assertTrue(BDArenaCorePlugin.isLocalPlayerAuthenticated(unity));
		assertFalse(BDArenaCorePlugin.isLocalPlayerRegistered(unity));
	}

	@Test
	public void signInWithoutAppKeyFails() throws Exception {
		BDArenaCorePlugin.initialize(unity, "", true, false);
		BDArenaCorePlugin.auth(unity);
		JSONObject error = new JSONObject(sent("ArenaConnectorAuthFailedForLocalPlayer").get(0));
		assertEquals(100, error.getInt("code"));
		assertEquals("Missing app key", error.getString("description"));
		assertTrue(sent("ArenaConnectorAuthReceivedForLocalPlayer").isEmpty());
		assertFalse(BDArenaCorePlugin.isLocalPlayerAuthenticated(unity));
	}

	@Test
	public void playerDataIsAnsweredForTheLocalPlayerOnly() throws Exception {
		BDArenaCorePlugin.initialize(unity, "app-key", true, false);
		BDArenaCorePlugin.auth(unity);
		String me = BDArenaCorePlugin.getLocalPlayerData(unity);
		// auid ^ 1 flips the lowest bit, so it is always a different id, for example 42 becomes 43
		// and 43 becomes 42.
		int auid = new JSONObject(me).getInt("auid");

		BDArenaCorePlugin.getDataForPlayer(unity, auid);
		BDArenaCorePlugin.getDataForPlayer(unity, auid ^ 1);
		assertEquals(List.of(me), sent("ArenaConnectorGetPlayerDataSuccessfullyCompleted"));
		assertEquals(404, new JSONObject(sent("ArenaConnectorGetPlayerDataFailed").get(0)).getInt("code"));

		// The expected results show that only the first 2 ids are looked up. The first call asks
		// for auid twice and gets [me, me], and the foreign id at index 2 is never checked. In the
		// second call the foreign id falls within the count, so the whole batch fails with 404 and
		// no partial list is sent.
		BDArenaCorePlugin.getDataForPlayers(unity, new int[] {auid, auid, auid ^ 1}, 2);
		BDArenaCorePlugin.getDataForPlayers(unity, new int[] {auid, auid ^ 1}, 2);
		assertEquals(new JSONArray(List.of(me, me)).toString(), sent("ArenaConnectorGetPlayersDataSuccessfullyCompleted").get(0));
		assertEquals(1, sent("ArenaConnectorGetPlayersDataSuccessfullyCompleted").size());
		assertEquals(404, new JSONObject(sent("ArenaConnectorGetPlayersDataFailed").get(0)).getInt("code"));
	}

	@Test
	public void adClipPlaysOneClipAtATime() throws Exception {
		BDArenaCorePlugin.initialize(unity, "app-key", true, false);
		// The full form stores every text and the label position in the observer's config before
		// the clip activity is started.
		BDArenaCorePlugin.requestAdClip(unity, true, "Ends in 5", 2, "Leave?", "Open the ad", "No", "Yes");
		Intent intent = nextStarted();
		assertEquals(AdClipActivity.class.getName(), intent.getComponent().getClassName());
		BDArenaAdClipConfigData config = BDArenaConnectorObserver.getInstance(unity).getAdClipConfigData();
		assertTrue(config.isShowLoadingView());
		assertEquals("Ends in 5", config.getCountdownText());
		assertEquals(2, config.getLabelPosition());
		assertEquals("Leave?", config.getClickThruAlertTitle());
		assertEquals("Open the ad", config.getClickThruAlertMessage());
		assertEquals("No", config.getClickThruAlertCancelButtonTitle());
		assertEquals("Yes", config.getClickThruAlertOpenButtonTitle());

		// Building the clip activity is what reports ReadyToPlay, and it reports it exactly once.
		AdClipActivity clip = Robolectric.buildActivity(AdClipActivity.class, intent).setup().get();
		assertEquals(1, sent("ArenaAdvConnectorClipReadyToPlay").size());
		// A request while a clip is on screen starts no second activity and does not end the
		// current one.
		BDArenaCorePlugin.requestAdClip(unity, false);
		assertNull(nextStarted());
		assertTrue(sent("ArenaAdvConnectorClipDidFinishPlayback").isEmpty());

		// Advancing by the test ad's length ends playback: one DidFinishPlayback is sent and the
		// activity finishes itself.
		idle(BDArenaConnector.TEST_AD_DURATION);
		assertEquals(1, sent("ArenaAdvConnectorClipDidFinishPlayback").size());
		assertTrue(clip.isFinishing());
		BDArenaCorePlugin.requestAdClip(unity, false);
		assertEquals(AdClipActivity.class.getName(), nextStarted().getComponent().getClassName());
		config = BDArenaConnectorObserver.getInstance(unity).getAdClipConfigData();
		assertTrue(config.isShowLoadingView());
		// The short form leaves the countdown text unset instead of keeping the text from the
		// previous request.
		assertNull(config.getCountdownText());
	}

	@Test
	public void interstitialShows() throws Exception {
		BDArenaCorePlugin.initialize(unity, "app-key", true, false);
		BDArenaCorePlugin.requestInterstitial(unity);
		Intent intent = nextStarted();
		assertEquals(InterstitialActivity.class.getName(), intent.getComponent().getClassName());
		// The interstitial activity finishes as soon as setup completes, after reporting DidShow
		// once.
		assertTrue(Robolectric.buildActivity(InterstitialActivity.class, intent).setup().get().isFinishing());
		assertEquals(1, sent("ArenaAdvConnectorInterstitialDidShow").size());
		assertTrue(sent("ArenaAdvConnectorInterstitialDidFail").isEmpty());
	}

	@Test
	public void ghostOverAdPlaysToCompletion() throws Exception {
		BDArenaCorePlugin.initialize(unity, "app-key", true, false);
		BDArenaCorePlugin.requestGhostOverAd(unity);
		assertEquals(1, sent("ArenaAdvConnectorGhostOverReadyToPlay").size());
		// ReadyToPlay comes on request, and the start message on play carries the duration that
		// completion later waits for.
		BDArenaCorePlugin.playGhostOverAd(unity);
		long duration = new JSONObject(sent("ArenaAdvConnectorGhostOverDidStartPlaybackAd").get(0)).getLong("duration");
		assertTrue(duration > 0);
		assertTrue(sent("ArenaAdvConnectorGhostOverDidReachCompletion").isEmpty());
		idle(duration);
		// Completion arrives only once the clock has moved by the full duration, and it reports
		// that duration as playbackTime.
		assertEquals(duration, new JSONObject(sent("ArenaAdvConnectorGhostOverDidReachCompletion").get(0)).getLong("playbackTime"));
	}

	@Test
	public void customBannerLoadsATestAdOfTheFormatsSize() throws Exception {
		BDArenaCorePlugin.initialize(unity, "app-key", true, false);
		List<BDArenaError> errors = new CopyOnWriteArrayList<BDArenaError>();
		BDArenaCustomAdvConnector banners = bannerConnector(errors);
		LinearLayout holder = new LinearLayout(unity);
		// Format 5 is outside 1 to 4, so the request adds no view and reports no error.
		banners.requestCustomBannerWithFormat(holder, 5);
		assertEquals(0, holder.getChildCount());

		float density = unity.getResources().getDisplayMetrics().density;
		// Format n maps to sizes[n-1] in dp and is scaled by density. For example, format 2 at
		// density 1.5 gives 450 by 375 px.
		int[][] sizes = {{320, 53}, {300, 250}, {468, 60}, {728, 90}};
		for (int format = 1; format <= 4; format++) {
			banners.requestCustomBannerWithFormat(holder, format);
			// Each accepted request appends a new WebView, so the request for format n adds child
			// n-1.
			WebView banner = (WebView) holder.getChildAt(format - 1);
			int width = Math.round(sizes[format - 1][0] * density);
			assertEquals(width, banner.getLayoutParams().width);
			assertEquals(Math.round(sizes[format - 1][1] * density), banner.getLayoutParams().height);
			// The HTML is loaded after the view is added, so the check waits for it.
			await(() -> shadowOf(banner).getLastLoadDataWithBaseURL() != null);
			String html = shadowOf(banner).getLastLoadDataWithBaseURL().data;
			// The page states the pixel width followed by a quote; format 1 at density 1.5 must
			// contain width=480".
			assertTrue(html, html.contains("width=" + width + "\"") && html.contains("Arena test banner ad"));
		}
		assertEquals(4, holder.getChildCount());
		assertTrue(errors.isEmpty());
	}

	@Test
	public void showConsoleAppliesTheSettingsThenOpens() throws Exception {
		File image = File.createTempFile("arena", ".png");
		// A 3x2 transparent PNG that every image key points to; the console reports each image by
		// its size as "3x2 image".
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", image);
		JSONObject ui = new JSONObject();
		// Colors are a, r, g, b floats from 0 to 1. Here r = 0.5 comes out as 7F (127, not 128),
		// which gives #FF7F00FF.
		for (String key : "baseColor buttonColor avatarImageBorderColor buttonTextColor textColor privacyColor textFieldFontColor textFieldBorderColor achPercentageColor".split(" "))
			ui.put(key, new JSONObject("{\"a\":1,\"r\":0.5,\"g\":0,\"b\":1}"));
		for (String key : "meBackImage leaderBackImage achBackImage loginButtonImage editButtonImage confirmButtonImage cancelButtonImage passButtonImage ageButtonImage genderButtonImage".split(" "))
			ui.put(key, image.getPath());

		BDArenaCorePlugin.showConsole(unity, true, false, true, ui.toString());
		// The console is not opened during the call, only once the main looper runs its posted
		// task.
		assertTrue(ShadowLog.getLogsForTag("BDArenaConsole").isEmpty());
		idle(0);
		// The console log lists name=value pairs under its own names: achPercentageColor appears
		// as achievementsPercentageRingColor, and meBackImage as meBackground.
		String shown = ShadowLog.getLogsForTag("BDArenaConsole").get(0).msg;
		for (String setting : new String[] {"showMeSection=true", "showLeaderboardsSection=false", "showAchievementsSection=true",
				"baseColor=#FF7F00FF", "buttonColor=#FF7F00FF", "achievementsPercentageRingColor=#FF7F00FF", "meBackground=3x2 image", "genderButton=3x2 image"})
			assertTrue(setting, shown.contains(setting));

		// baseColor changes to opaque black, while textColor has alpha 0, and the checks below
		// expect the earlier textColor to be kept.
		BDArenaCorePlugin.showConsole(unity, false, true, false, "{\"baseColor\":{\"a\":1,\"r\":0,\"g\":0,\"b\":0},\"textColor\":{\"a\":0,\"r\":0,\"g\":0,\"b\":0}}");
		// With null settings, the second and third openings show the same values. Settings from
		// earlier calls persist, including black from the call before and the images from the
		// first call.
		BDArenaCorePlugin.showConsole(unity, false, true, false, null);
		idle(0);
		for (int opened = 1; opened <= 2; opened++) {
			shown = ShadowLog.getLogsForTag("BDArenaConsole").get(opened).msg;
			for (String setting : new String[] {"showMeSection=false", "showLeaderboardsSection=true", "baseColor=#FF000000", "buttonColor=#FF7F00FF", "textColor=#FF7F00FF", "meBackground=3x2 image"})
				assertTrue(setting, shown.contains(setting));
		}
	}

	@Test
	public void adsFailInLiveMode() throws Exception {
		// False as the third argument selects live mode, where every ad kind below reports
		// failure.
		BDArenaCorePlugin.initialize(unity, "app-key", false, false);
		BDArenaCorePlugin.requestAdClip(unity, true);
		// The clip activity finishes at once, with one DidFailToReceiveAd and no ReadyToPlay.
		assertTrue(Robolectric.buildActivity(AdClipActivity.class, nextStarted()).setup().get().isFinishing());
		assertEquals(1, sent("ArenaAdvConnectorClipDidFailToReceiveAd").size());
		assertTrue(sent("ArenaAdvConnectorClipReadyToPlay").isEmpty());
		// After a failure a new clip request starts an activity again, so a failed clip does not
		// block later requests.
		BDArenaCorePlugin.requestAdClip(unity, true);
		assertEquals(AdClipActivity.class.getName(), nextStarted().getComponent().getClassName());

		BDArenaCorePlugin.requestInterstitial(unity);
		assertTrue(Robolectric.buildActivity(InterstitialActivity.class, nextStarted()).setup().get().isFinishing());
		assertEquals(1, sent("ArenaAdvConnectorInterstitialDidFail").size());
		assertTrue(sent("ArenaAdvConnectorInterstitialDidShow").isEmpty());

		BDArenaCorePlugin.requestGhostOverAd(unity);
		BDArenaCorePlugin.playGhostOverAd(unity);
		// The ghost-over failure, code 801 "No ad available", arrives after the test ad's length
		// has passed, and neither ReadyToPlay nor a start message is sent.
		idle(BDArenaConnector.TEST_AD_DURATION);
		JSONObject error = new JSONObject(sent("ArenaAdvConnectorGhostOverDidFailToReceiveAd").get(0));
		assertEquals(801, error.getInt("code"));
		assertEquals("No ad available", error.getString("description"));
		assertTrue(sent("ArenaAdvConnectorGhostOverReadyToPlay").isEmpty());
		assertTrue(sent("ArenaAdvConnectorGhostOverDidStartPlaybackAd").isEmpty());

		List<BDArenaError> errors = new CopyOnWriteArrayList<BDArenaError>();
		LinearLayout holder = new LinearLayout(unity);
		bannerConnector(errors).requestCustomBannerWithFormat(holder, 1);
		await(() -> !errors.isEmpty());
		assertEquals(801, errors.get(0).getCode());
		assertEquals("No ad available", errors.get(0).getDescription());
		idle(0);
		// The banner's WebView is still added as child 0, but no HTML is ever loaded into it.
		assertNull(shadowOf((WebView) holder.getChildAt(0)).getLastLoadDataWithBaseURL());
	}
}
