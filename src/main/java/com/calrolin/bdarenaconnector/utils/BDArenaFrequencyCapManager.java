/*
 * Keeps per-day ad display limits in a private SharedPreferences file and decides whether an ad
 * for an item may be shown. Server settings are stored as JSON text with a checksum. Counters for
 * daily sessions, requests within a session, displays consumed per item and the last display time
 * per item are stored alongside them. Several methods call checkDate first, which wipes every
 * counter when the calendar day changes; a new checksum wipes them too. canDisplayAdForItem
 * combines the remaining daily count, the minimum interval since the last display and the item's
 * session rules.
 */
package com.calrolin.bdarenaconnector.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DefaultLocale is suppressed for the toLowerCase calls; every item method lowercases the ID the
 * same way, so stored keys and settings lookups agree.
 */
@SuppressLint("DefaultLocale")
public class BDArenaFrequencyCapManager {
	
	private static final String LOCAL_SESSION_INDEX = "arenadaemon_frequecy_cap_local_session_index";
	private static final String LOCAL_REQUEST_PER_SESSION_INDEX = "arenadaemon_frequecy_cap_local_request_per_session_index";
	/**
	 * Prefix completed with the lowercased item ID; resetStoredData finds these per-item keys by
	 * substring match.
	 */
	private static final String DISPLAY_CONSUMED_LOCAL = "arenadaemon_frequecy_cap_display_consumed_local_";
	private static final String CHECKSUM = "arenadaemon_frequecy_cap_checksum";
	private static final String SETTINGS = "arenadaemon_frequecy_cap_settings";
	private static final String SHARED_PREFERENCES_NAME = "arenadaemon_fq_preferences";
	private static final String TODAY_DATE = "arenadaemon_fc_played_last_saved_today_date";
	/**
	 * Used when an item has no daily_playable_video_count, so the item is effectively uncapped.
	 */
	private static final int FREQUENCY_CAP_DEFAULT_VALUE = Integer.MAX_VALUE;
	private static final String LAST_PLAYED_TIME = "arenadaemon_fc_last_played_time_";
	private static final int TIME_INTERVAL_BETWEEN_ADS_DEFAULT_VALUE = 3600; // Seconds
	private static final int SKIP_AFTER_IN_SECS_DEFAULT_VALUE = 6; // Seconds
	
	/**
	 * Returns null for a null context; canDisplayAdForItem treats that as not displayable.
	 */
	private static SharedPreferences getFrequencyCapPreferences(Context context) {
		if (context == null) {
			return null;
		}
		return context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
	}
	
	/**
	 * Clears the daily counters and every per-item consumed count and last-played time, but keeps
	 * the settings and checksum. TODAY_DATE is removed too, so a fresh date must be written after
	 * this commits, as checkDate does.
	 */
	private static void resetStoredData(Context context) {
		
		resetCurrentRequestPerSessionIndex(context);
		
		SharedPreferences.Editor prefEditor = getFrequencyCapPreferences(context).edit();
		
		prefEditor.remove(LOCAL_SESSION_INDEX);
		prefEditor.remove(LOCAL_REQUEST_PER_SESSION_INDEX);
		prefEditor.remove(TODAY_DATE);
		Map<String, ?> allPref = getFrequencyCapPreferences(context).getAll();
		for (String key : allPref.keySet()) {
			if (key.contains(DISPLAY_CONSUMED_LOCAL) || key.contains(LAST_PLAYED_TIME)) {
				prefEditor.remove(key);	
			}
		}
		
		prefEditor.commit();
	}

	private static boolean checkDate(Context context, String key) {
		
		boolean dateMatches = true;
		
		Calendar todayCalendar = new GregorianCalendar();
		// Calendar.MONTH is zero-based, so the string is only fit for equality checks, which is
		// all it is used for.
		String currentDateString = todayCalendar.get(Calendar.DAY_OF_MONTH) + "/" + todayCalendar.get(Calendar.MONTH) + "/" + todayCalendar.get(Calendar.YEAR);
		
		SharedPreferences pref = getFrequencyCapPreferences(context);
		SharedPreferences.Editor prefEditor = pref.edit();
		
		if (pref.contains(TODAY_DATE)) {
			String lastSavedTodayDate = pref.getString(TODAY_DATE, currentDateString);
			// If lastSavedTodayDate is different than the currentDateString
			// We proceed to reset the values stored because they won't be
			// Compliant with the new date
			if (!lastSavedTodayDate.equalsIgnoreCase(currentDateString)) {
				resetStoredData(context);
				// Written after resetStoredData has committed its removal of TODAY_DATE, so the
				// new date survives; writing it first would let the reset erase it.
				prefEditor.putString(TODAY_DATE, currentDateString);
				prefEditor.commit();
			}
		}
		else {
			resetStoredData(context);
			prefEditor.putString(TODAY_DATE, currentDateString);
			prefEditor.commit();
			// No date was stored: either the first run, or a checksum change removed it. The
			// counters were just cleared, and false is returned only in this case.
			dateMatches = false;
		}
		
		return dateMatches;
	}
	
	public static void updateCurrentDailySessionIndex(Context context) {
		
		resetCurrentRequestPerSessionIndex(context);
		
		SharedPreferences pref = getFrequencyCapPreferences(context);
		SharedPreferences.Editor prefEditor = pref.edit();
		
		// Increments only when checkDate returns true. On the first run, or right after a checksum
		// change, the index stays at its default 0; after a day change it goes from 0 to 1.
		if (checkDate(context, LOCAL_SESSION_INDEX)) {
			// Read after checkDate has committed, so a reset it just made is seen here and
			// counting restarts from 0.
			int currentSessionIndex = pref.getInt(LOCAL_SESSION_INDEX, 0);
			currentSessionIndex++;
			
			prefEditor.putInt(LOCAL_SESSION_INDEX,currentSessionIndex);
			prefEditor.commit();
		}
	}
	
	public static int getCurrentDailySessionIndex(Context context) {
		
		checkDate(context, LOCAL_SESSION_INDEX);
		
		return getFrequencyCapPreferences(context).getInt(LOCAL_SESSION_INDEX, 0);
	}
	
	public static void updateCurrentRequestPerSessionIndex(Context context) {
		
		SharedPreferences pref = getFrequencyCapPreferences(context);
		SharedPreferences.Editor prefEditor = pref.edit();
		// The -1 default makes the first increment store 0, matching the 0 that
		// getCurrentRequestPerSessionIndex reports when the key is absent: after a reset it reads
		// 0, after one update still 0, after two updates 1.
		int currentRequestPerSessionIndex = pref.getInt(LOCAL_REQUEST_PER_SESSION_INDEX, -1);
		currentRequestPerSessionIndex++;
		
		prefEditor.putInt(LOCAL_REQUEST_PER_SESSION_INDEX, currentRequestPerSessionIndex);
		prefEditor.commit();
	}
	
	public static void resetCurrentRequestPerSessionIndex(Context context) {
		SharedPreferences.Editor prefEditor = getFrequencyCapPreferences(context).edit();
		prefEditor.remove(LOCAL_REQUEST_PER_SESSION_INDEX);
		prefEditor.commit();
	}
	
	public static int getCurrentRequestPerSessionIndex(Context context) {
		return getFrequencyCapPreferences(context).getInt(LOCAL_REQUEST_PER_SESSION_INDEX, 0);
	}
	
	public static void updateFrequencyCapSettings(Context context, JSONObject fcSettingsJson, String checksum) {
		
		// A null settings object is stored as an empty string; the readers fail to parse that, so
		// every item falls back to the defaults.
		String fcSettingsStringValue = "";
		if (fcSettingsJson != null) {
			fcSettingsStringValue = fcSettingsJson.toString();
		}
		
		SharedPreferences pref = getFrequencyCapPreferences(context);
		SharedPreferences.Editor prefEditor = pref.edit();
		
		// With nothing stored, currentChecksum is empty, so the first update with a non-empty
		// checksum also resets the counters.
		String currentChecksum = pref.getString(CHECKSUM, "");
		
		// If the checksum changes this means we need to discard the stored values
		if (!currentChecksum.equals(checksum)) {
			resetStoredData(context);
		}
		
		prefEditor.putString(CHECKSUM, checksum);
		prefEditor.putString(SETTINGS, fcSettingsStringValue);
		prefEditor.commit();
	}
	
	public static int getNumberOfDisplaysStillAvailableForItem(Context context, String itemID) {
		
		int itemNumberOfDisplaysAvailable = 0;
		
		String itemKey = itemID.toLowerCase();
		String key = DISPLAY_CONSUMED_LOCAL + itemKey;
		
		// Runs before the consumed count is read, so a previous day's count is cleared first.
		checkDate(context, key);
		
		SharedPreferences pref = getFrequencyCapPreferences(context);
		
		int currentConsumed = pref.getInt(key, 0);
		
		int dailyPlayableCount = FREQUENCY_CAP_DEFAULT_VALUE;
		
		String fcSettingsString = pref.getString(SETTINGS, null);
		if (fcSettingsString != null) {
			try {
				JSONObject fcSettings = new JSONObject(fcSettingsString);
				JSONObject itemSettings = fcSettings.getJSONObject(itemKey);
				// A missing settings string, item entry or field keeps the uncapped default.
				dailyPlayableCount = itemSettings.getInt("daily_playable_video_count");
			} catch (JSONException e) {}
		}
		
		// A negative cap means unlimited. Otherwise the remaining count is returned and never goes
		// below 0: a cap of 3 with 1 consumed gives 2, and with 5 consumed gives 0.
		if (dailyPlayableCount < 0) {
			itemNumberOfDisplaysAvailable = Integer.MAX_VALUE;
		}
		else if (dailyPlayableCount - currentConsumed > 0) {
			itemNumberOfDisplaysAvailable = dailyPlayableCount - currentConsumed;
		}
		
		return itemNumberOfDisplaysAvailable;
	}
	
	
	public static void setDisplayConsumedForItem(Context context, String itemID) {
		

		String itemKey = itemID.toLowerCase();
		
		SharedPreferences pref = getFrequencyCapPreferences(context);
		SharedPreferences.Editor prefEditor = pref.edit();
		
		// Define first the "Display frequency cap in minimul time" conditions
		String key = DISPLAY_CONSUMED_LOCAL + itemKey;
		String timestampKey = LAST_PLAYED_TIME + itemKey;
		
		// Must run before the count is read so that a new day starts from 0. Its reset commits
		// first, then this editor writes the timestamp and the new count.
		checkDate(context, key);
		
		// Update the the local counter
		prefEditor.putLong(timestampKey, System.currentTimeMillis());
		int localNumberOfDisplayConsumed = pref.getInt(key, 0);
		localNumberOfDisplayConsumed++;
		prefEditor.putInt(key, localNumberOfDisplayConsumed);
		
		prefEditor.commit();
		
	}
	
	@SuppressLint("SimpleDateFormat")
	public static boolean canDisplayAdForItem(Context context, String itemID) {
		
		String itemKey = itemID.toLowerCase();
	
		boolean canPlayAd = true;
		
		SharedPreferences pref = getFrequencyCapPreferences(context);
		if (pref == null) {
			canPlayAd = false;
		}
		
		// Daily playable video check
		if (canPlayAd) {
			// This call also runs checkDate, so a day change is applied before the later checks.
			canPlayAd = getNumberOfDisplaysStillAvailableForItem(context, itemKey) > 0;
		}
		
		// "Display frequency cap in minimul time" conditions
		if (canPlayAd) {
			String timestampKey = LAST_PLAYED_TIME + itemKey;
			// With no recorded display the timestamp defaults to 0, so the check passes. An
			// interval of 3600 s needs 3,600,000 ms since the last display.
			long lastPlayedTimestamp = pref.getLong(timestampKey, 0);
			if ((System.currentTimeMillis() - lastPlayedTimestamp) >= (getTimeIntervalBetweenAdsForItem(context, itemKey) * 1000)) {
				canPlayAd = true;
			}
			else {
				canPlayAd = false;
			}
		}
		
		// Session conditions
		if (canPlayAd) {
			
			// From here the ad is refused unless the rules are empty, a rule passes every check,
			// or a rule throws while being read.
			canPlayAd = false;
			
			// Fetch the current session data
			int currentSessionIndex = BDArenaFrequencyCapManager.getCurrentDailySessionIndex(context);
			int currentRequestPerSessionIndex = BDArenaFrequencyCapManager.getCurrentRequestPerSessionIndex(context);
			JSONArray rules = getRulesForItem(context, itemKey);
			
			// If empty rules, it means send ads by default
			if (rules == null || rules.length() == 0) {
				canPlayAd = true;
			}
			else {
				
				// Rules are alternatives: the loop stops at the first rule that passes its
				// session, request and time checks.
				for (int ruleIndex = 0; ruleIndex < rules.length(); ruleIndex++) {
					
					try {
						
						boolean isAtLeastOneRuleSatisfied = false;
						
						JSONObject rule = rules.getJSONObject(ruleIndex);
						
						// First, check session
						int dailySessionIndex = rule.getInt("daily_session_index");
						
						// If the session index is to -1, assign ads for this rule
						// by default
						if (dailySessionIndex < 0) {
							isAtLeastOneRuleSatisfied = true;
						}
						// Otherwise check conditions
						else {
							
							int dailySessionIndexComparator = rule.getInt("daily_session_index_comparator");
							
							// Comparator codes compare the current value with the rule's index: 0
							// is <, 1 is <=, 2 is ==, 3 is >, 4 is >=, and any other code passes.
							// For example, index 2 with code 4 matches sessions 2 and later.
							switch (dailySessionIndexComparator) {
								case 0:
									if (currentSessionIndex < dailySessionIndex) {
										isAtLeastOneRuleSatisfied = true;
									}
									break;
								case 1:
									if (currentSessionIndex <= dailySessionIndex) {
										isAtLeastOneRuleSatisfied = true;
									}
									break;
								case 2:
									if (currentSessionIndex == dailySessionIndex) {
										isAtLeastOneRuleSatisfied = true;
									}
									break;
								case 3:
									if (currentSessionIndex > dailySessionIndex) {
										isAtLeastOneRuleSatisfied = true;
									}
									break;
								case 4:
									if (currentSessionIndex >= dailySessionIndex) {
										isAtLeastOneRuleSatisfied = true;
									}
									break;
								default:
									isAtLeastOneRuleSatisfied = true;
								}
						}
						
						// Check the requests per session
						if (isAtLeastOneRuleSatisfied) {
							
							int requestPerSessionIndex = rule.getInt("daily_launch_per_session_index");
							
							// Cleared so that passing the session check alone is not enough; the
							// request check must set it again.
							isAtLeastOneRuleSatisfied = false;
							
							if (requestPerSessionIndex < 0) {
								isAtLeastOneRuleSatisfied = true;
							}
							// Otherwise check conditions
							else {
								
								int requestPerSessionComparator = rule.getInt("daily_launch_per_session_index_comparator");
								
								// Same comparator codes as the session switch, applied to the
								// request-per-session index.
								switch (requestPerSessionComparator) {
									case 0:
										if (currentRequestPerSessionIndex < requestPerSessionIndex) {
											isAtLeastOneRuleSatisfied = true;
										}
										break;
									case 1:
										if (currentRequestPerSessionIndex <= requestPerSessionIndex) {
											isAtLeastOneRuleSatisfied = true;
										}
										break;
									case 2:
										if (currentRequestPerSessionIndex == requestPerSessionIndex) {
											isAtLeastOneRuleSatisfied = true;
										}
										break;
									case 3:
										if (currentRequestPerSessionIndex > requestPerSessionIndex) {
											isAtLeastOneRuleSatisfied = true;
										}
										break;
									case 4:
										if (currentRequestPerSessionIndex >= requestPerSessionIndex) {
											isAtLeastOneRuleSatisfied = true;
										}
										break;
									default:
										isAtLeastOneRuleSatisfied = true;
									}
							}
							
							// Session and Request per session passed, 
							// Ccheck the periodicity if all fields provided
							if (isAtLeastOneRuleSatisfied) {
								// The time window applies only when both bounds are present;
								// otherwise the rule passes on the session and request checks
								// alone.
								if (rule.has("start_time_utc") && rule.has("end_time_utc")) {
									isAtLeastOneRuleSatisfied = false;
									
									// Check time validity intervals
									SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
									dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
									
									Date startDate = dateFormat.parse(rule.getString("start_time_utc"));
									Date endDate = dateFormat.parse(rule.getString("end_time_utc"));
									// Formatting now and parsing it back reduces the current
									// moment to a UTC time of day on the same base date as the
									// parsed bounds, so the calendar date is ignored.
									Date currentDate = dateFormat.parse(dateFormat.format(new Date()));
									
									// Both bounds are inclusive: 08:00:00 to 20:00:00 matches
									// 20:00:00, and a window whose start is later than its end
									// matches no time.
									if (currentDate.compareTo(startDate) >= 0 && currentDate.compareTo(endDate) <= 0) {
										isAtLeastOneRuleSatisfied = true;
									}
							    }
								
								// Finally send the ads ! : Session, request per session and periodicity
								// Passed for the rule
								if (isAtLeastOneRuleSatisfied) {
									canPlayAd = true;
									break;
								}
							}
						}
					}
					catch(JSONException | ParseException e) {
						// A missing field or bad time string in any rule makes the answer true.
						// The loop carries on, but later rules can only set it true again, so the
						// result stays true.
						canPlayAd = true;
					}
				}
			}			
		}
		
		return canPlayAd;	
	}
	
	public static int getSkipAfterSecsValueForItem(Context context, String itemID) {
		
		String itemKey = itemID.toLowerCase();
		
		int skipDelay = SKIP_AFTER_IN_SECS_DEFAULT_VALUE;
		
		SharedPreferences pref = getFrequencyCapPreferences(context);
		
		String fcSettingsString = pref.getString(SETTINGS, null);
		if (fcSettingsString != null) {
			try {
				JSONObject fcSettings = new JSONObject(fcSettingsString);
				JSONObject itemSettings = fcSettings.getJSONObject(itemKey);
				skipDelay = itemSettings.getInt("skip_button_delay_in_secs");
			} catch (JSONException e) {}
		}
		
		return skipDelay;
		
	}
	
	public static long getTimeIntervalBetweenAdsForItem(Context context, String itemID) {
		
		String itemKey = itemID.toLowerCase();
		
		// In seconds; canDisplayAdForItem multiplies it by 1000 to compare with milliseconds.
		long timeIntervalBetweenAds = TIME_INTERVAL_BETWEEN_ADS_DEFAULT_VALUE;
		
		SharedPreferences pref = getFrequencyCapPreferences(context);
			
		String fcSettingsString = pref.getString(SETTINGS, null);
		if (fcSettingsString != null) {
			try {
				JSONObject fcSettings = new JSONObject(fcSettingsString);
				JSONObject itemSettings = fcSettings.getJSONObject(itemKey);
				timeIntervalBetweenAds = itemSettings.getLong("time_interval_between_ads_in_secs");
			} catch (JSONException e) {}
		}
		
		return timeIntervalBetweenAds;
	}
	
	public static JSONArray getRulesForItem(Context context, String itemID) {
		
		String itemKey = itemID.toLowerCase();
		
		SharedPreferences pref = getFrequencyCapPreferences(context);
		
		JSONArray rules = null;
		
		String fcSettingsString = pref.getString(SETTINGS, null);
		if (fcSettingsString != null) {
			try {
				JSONObject fcSettings = new JSONObject(fcSettingsString);
				JSONObject itemSettings = fcSettings.getJSONObject(itemKey);
				// Null when the settings, the item entry or its rules array is missing;
				// canDisplayAdForItem treats null like an empty array and allows the ad.
				rules = itemSettings.getJSONArray("rules");
			} catch (JSONException e) {}
		}
		
		return rules;
		
	}
}
