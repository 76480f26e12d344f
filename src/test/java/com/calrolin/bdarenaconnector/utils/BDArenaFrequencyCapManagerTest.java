/*
 * Exercises the static BDArenaFrequencyCapManager calls against the Robolectric application's
 * preferences. Settings for the "clip" item are stored together with a checksum, and
 * canDisplayAdForItem decides using daily counts, the gap between ads, session and request
 * indexes, and UTC time windows. Within each test the order matters, because consuming a display
 * and updating indexes change what later checks return. Item names match regardless of case, so
 * "Clip" and "CLIP" both find "clip".
 */
package com.calrolin.bdarenaconnector.utils;

import static com.calrolin.bdarenaconnector.utils.BDArenaFrequencyCapManager.*;
import static org.junit.Assert.*;

import android.content.Context;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BDArenaFrequencyCapManagerTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Wraps the item JSON under the "clip" key; calling it again with the same checksum does not
	 * reset counts.
	 */
	private void settings(String item, String checksum) throws Exception {
		updateFrequencyCapSettings(ctx, new JSONObject("{\"clip\":" + item + "}"), checksum);
	}

	/**
	 * Always stores one rules array with a 0 s interval under checksum "r", so repeated calls keep
	 * the session and request indexes.
	 */
	private boolean rule(String rule) throws Exception {
		settings("{\"time_interval_between_ads_in_secs\":0,\"rules\":[" + rule + "]}", "r");
		return canDisplayAdForItem(ctx, "Clip");
	}

	@Test
	public void dailyCountIntervalSkipDelayAndResets() throws Exception {
		String twoADay = "{\"daily_playable_video_count\":2,\"time_interval_between_ads_in_secs\":0,\"skip_button_delay_in_secs\":9}";
		settings(twoADay, "c1");
		// The clip gets its configured 9 s skip delay, and an item with no settings falls back to
		// 6 s.
		assertEquals(9 + " " + 6, getSkipAfterSecsValueForItem(ctx, "CLIP") + " " + getSkipAfterSecsValueForItem(ctx, "other"));
		assertTrue(canDisplayAdForItem(ctx, "Clip"));
		setDisplayConsumedForItem(ctx, "Clip");
		assertTrue(canDisplayAdForItem(ctx, "Clip"));
		setDisplayConsumedForItem(ctx, "Clip");
		// After two consumed displays the daily count of 2 is reached.
		assertFalse(canDisplayAdForItem(ctx, "Clip"));
		settings(twoADay, "c1");
		assertFalse(canDisplayAdForItem(ctx, "Clip"));
		// A new checksum clears the day's count, so the clip can be shown again.
		settings(twoADay, "c2");
		assertTrue(canDisplayAdForItem(ctx, "Clip"));
		// an item without settings: no daily cap, but 3600 s between ads, until a new day
		assertTrue(canDisplayAdForItem(ctx, "other"));
		setDisplayConsumedForItem(ctx, "other");
		assertFalse(canDisplayAdForItem(ctx, "other"));
		// Overwrites the saved day with an old value, so the next check starts a new day and lifts
		// the 3600 s wait.
		ctx.getSharedPreferences("arenadaemon_fq_preferences", 0).edit()
				.putString("arenadaemon_fc_played_last_saved_today_date", "1/0/2000").commit();
		assertTrue(canDisplayAdForItem(ctx, "other"));
	}

	@Test
	public void sessionAndRequestRulesDecide() throws Exception {
		settings("{}", "r"); // a new checksum clears the indexes, so it comes first
		updateCurrentDailySessionIndex(ctx); // first of the day stays 0
		updateCurrentDailySessionIndex(ctx);
		assertEquals(1, getCurrentDailySessionIndex(ctx));
		// session 1 against 1 with comparators <, <=, ==, >, >=, other
		boolean[] expected = { false, true, true, false, true, true };
		for (int c = 0; c < 6; c++) {
			assertEquals("session " + c, expected[c], rule("{\"daily_session_index\":1,\"daily_session_index_comparator\":" + c
					+ ",\"daily_launch_per_session_index\":-1}"));
			// No request index has been recorded yet, so the request index is 0 and the same
			// expected table holds for 0 against 0.
			assertEquals("request " + c, expected[c], rule("{\"daily_session_index\":-1,\"daily_launch_per_session_index\":0"
					+ ",\"daily_launch_per_session_index_comparator\":" + c + "}"));
		}
		// Comparator 4 on both keys requires session >= 1 and request >= 1.
		String needsSecondRequest = "{\"daily_session_index\":1,\"daily_session_index_comparator\":4,"
				+ "\"daily_launch_per_session_index\":1,\"daily_launch_per_session_index_comparator\":4}";
		// The request index is still 0, so the second condition fails.
		assertFalse(rule(needsSecondRequest));
		updateCurrentRequestPerSessionIndex(ctx); // 0
		updateCurrentRequestPerSessionIndex(ctx); // 1
		assertTrue(rule(needsSecondRequest));
		updateCurrentDailySessionIndex(ctx); // session 2, requests counted again from 0
		assertFalse(rule(needsSecondRequest));
		// one rule passing is enough; a rule missing a key lets the ad through
		assertTrue(rule(needsSecondRequest + ",{\"daily_session_index\":-1,\"daily_launch_per_session_index\":-1}"));
		assertTrue(rule("{\"daily_session_index\":9}"));
	}

	@Test
	public void timeWindowsAreUtc() throws Exception {
		TimeZone local = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+06:30"));
		try {
			// Seconds since UTC midnight. The default zone is moved to +06:30, so a window read in
			// local time would be off by 6.5 hours.
			int now = LocalTime.now(ZoneOffset.UTC).toSecondOfDay();
			String any = "{\"daily_session_index\":-1,\"daily_launch_per_session_index\":-1,";
			// A two-hour window around now, clipped to 0 to 86399, must allow the ad.
			assertTrue(rule(any + window(Math.max(0, now - 3600), Math.min(86399, now + 3600))));
			// A window that misses now by at least an hour, on whichever side has room. For
			// example, at 36000 s (10:00:00 UTC) the window is 11:00:00 to 23:59:59.
			assertFalse(rule(any + (now < 43200 ? window(now + 3600, 86399) : window(0, now - 3600))));
		} finally {
			TimeZone.setDefault(local);
		}
	}

	/**
	 * Supplies the closing brace of the rule object that the caller's "any" prefix opens.
	 */
	private static String window(int from, int to) {
		return String.format("\"start_time_utc\":\"%s\",\"end_time_utc\":\"%s\"}", hms(from), hms(to));
	}

	/**
	 * Formats seconds as HH:MM:SS, for example 3725 becomes 01:02:05.
	 */
	private static String hms(int s) {
		return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}
}
