/*
 * Static entry points that forward calls to the BDArenaConnector singleton, its observer and the
 * console UI. initialize creates the connector with the app key and sandbox flag, applies the
 * notification-panel setting, and registers the observer's listener adapter. It does nothing if an
 * instance already exists, so the settings from the first call stay in force. The other methods
 * call BDArenaConnector.getInstance() or the observer, so they rely on initialize having run.
 * Ad-clip and interstitial requests go through the observer, while showConsole posts its work to
 * the main thread.
 */
package com.calrolin.bdarenaconnector.unity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.calrolin.bdarenaconnector.BDArenaConnector;
import com.calrolin.bdarenaconnector.BDArenaUISettings;
import com.calrolin.bdarenaconnector.core.BDArenaConnectorAdapter;
import com.calrolin.bdarenaconnector.data.BDArenaAdClipConfigData;
import com.calrolin.bdarenaconnector.data.BDArenaPlayerData;
import com.calrolin.bdarenaconnector.modules.BDArenaConsoleController;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BDArenaCorePlugin {
	
	public static void initialize(Context context, String appKey, boolean runInSandbox, boolean showNotificationPanel) {
		if (!BDArenaConnector.hasInstance()) {
			BDArenaConnector.initializeWithAppKey(context, appKey, runInSandbox);
			BDArenaUISettings.setShowNotificationPanel(showNotificationPanel);
			// The adapter comes from the observer singleton for this context and receives
			// connector events from here on.
			BDArenaConnectorAdapter adapter = BDArenaConnectorObserver.getInstance(context).getArenaListener();
			BDArenaConnector.getInstance().registerEventsObserver(adapter);
		}
	}
	
	public static void auth(Context context) {
		BDArenaConnector.getInstance().requestAuth();
	}
	
	public static boolean isLocalPlayerAuthenticated(Context context) {
		return BDArenaConnector.getInstance().isLocalPlayerAuthenticated();
	}
	
	public static boolean isLocalPlayerRegistered(Context context) {
		return BDArenaConnector.getInstance().isLocalPlayerRegistered();
	}
	
	public static String getLocalPlayerData(Context context) {
		BDArenaPlayerData playerData = BDArenaConnector.getInstance().getLocalPlayerData();
		// Returns null when there is no local player data; otherwise Utils serializes the player
		// to a JSON string.
		if (playerData == null)
			return null;
		
		return Utils.jsonForPlayerData(playerData);
	}
	
	public static void getDataForPlayer(Context context, int auid) {
		BDArenaConnector.getInstance().getDataForPlayerWithAuid(auid);
	}
	
	/**
	 * length must not exceed auids.length, or the loop throws ArrayIndexOutOfBoundsException.
	 */
	public static void getDataForPlayers(Context context, int[] auids, int length) {
		// Copies the first length ids as boxed Integers; a length of 0 sends an empty list.
		ArrayList<Integer> auidList = new ArrayList<Integer>();
		for (int i = 0; i < length; i++) {
			auidList.add(Integer.valueOf(auids[i]));
		}
		BDArenaConnector.getInstance().getDataForPlayersWithAuid(auidList);
	}
	
	public static void requestAdClip(Context context, boolean shouldAutoplay) {
		// Uses the default clip settings, except that the loading view is switched on.
		BDArenaAdClipConfigData configData = new BDArenaAdClipConfigData();
		configData.setShowLoadingView(true);
		BDArenaConnectorObserver.getInstance(context).requestAdClip(configData);
	}
	
	/**
	 * Works like the shorter overload, but also sets the countdown text, the label position and
	 * the four texts of the click-through alert.
	 */
	public static void requestAdClip(Context context, boolean shouldAutoplay, String countdownText, int labelPosition, String title, String message, String cancel, String open) {
		BDArenaAdClipConfigData configData = new BDArenaAdClipConfigData();
		configData.setShowLoadingView(true);
		configData.setCountdownText(countdownText);
		configData.setLabelPosition(labelPosition);
		configData.setClickThruAlertTitle(title);
		configData.setClickThruAlertMessage(message);
		configData.setClickThruAlertCancelButtonTitle(cancel);
		configData.setClickThruAlertOpenButtonTitle(open);
		BDArenaConnectorObserver.getInstance(context).requestAdClip(configData);
	}
	
	public static void requestInterstitial(Context context) {
		BDArenaConnectorObserver.getInstance(context).requestInterstitial();
	}
	
	public static void requestGhostOverAd(Activity context) {
		BDArenaConnector.getInstance().advRequestGhostOverAd(context);
	}
	
	public static void playGhostOverAd(Context context) {
		BDArenaConnector.getInstance().advPlayGhostOverAd();
	}
	
	public static void showConsole(Context context, boolean showMeSection, boolean showLeaderboardsSection, boolean showAchievementsSection, final String uiSettings) {
		// Posting to a handler on the main looper lets this be called from any thread; the console
		// is built later, after this method has returned.
		Handler mainHandler = new Handler(context.getMainLooper());
		
		Runnable myRunnable = new Runnable() {
			@Override
			public void run() {
				BDArenaConsoleController arenaConsole = BDArenaConsoleController.getInstance();
				// The section flags are applied before any theming, so they take effect even if
				// the JSON below is invalid.
				BDArenaUISettings.setShowMeSection(showMeSection);
				BDArenaUISettings.setShowLeaderboardsSection(showLeaderboardsSection);
				BDArenaUISettings.setShowAchievementsSection(showAchievementsSection);
				if (uiSettings != null) {
					try {
						// Keys are read in order. A missing or non-object color key throws
						// JSONException, which skips every setting after it, while the ones
						// already applied stay.
						JSONObject uiJson = new JSONObject(uiSettings);
						BDArenaUISettings.setBaseColor(Utils.getColorFromJson(uiJson.getJSONObject("baseColor")));
						BDArenaUISettings.setButtonColor(Utils.getColorFromJson(uiJson.getJSONObject("buttonColor")));
						BDArenaUISettings.setAvatarImageBorderColor(Utils.getColorFromJson(uiJson.getJSONObject("avatarImageBorderColor")));
						BDArenaUISettings.setUIButtonTextColor(Utils.getColorFromJson(uiJson.getJSONObject("buttonTextColor")));
						BDArenaUISettings.setUITextColor(Utils.getColorFromJson(uiJson.getJSONObject("textColor")));
						BDArenaUISettings.setUIPrivacyPolicyTextColor(Utils.getColorFromJson(uiJson.getJSONObject("privacyColor")));
						BDArenaUISettings.setUITextFieldFontColor(Utils.getColorFromJson(uiJson.getJSONObject("textFieldFontColor")));
						BDArenaUISettings.setUITextFieldBorderColor(Utils.getColorFromJson(uiJson.getJSONObject("textFieldBorderColor")));
						BDArenaUISettings.setAchievementsPercentageRingColor(Utils.getColorFromJson(uiJson.getJSONObject("achPercentageColor")));
						//image
						BDArenaUISettings.setMeBackgroundDrawable(Utils.getDrawableFromJson(uiJson, "meBackImage"));
						BDArenaUISettings.setLeaderboardBackgroundDrawable(Utils.getDrawableFromJson(uiJson, "leaderBackImage"));
						BDArenaUISettings.setAchievementBackgroundDrawable(Utils.getDrawableFromJson(uiJson, "achBackImage"));
						BDArenaUISettings.setLoginLogoutButtonDrawable(Utils.getDrawableFromJson(uiJson, "loginButtonImage"));
						BDArenaUISettings.setEditRegisterButtonDrawable(Utils.getDrawableFromJson(uiJson, "editButtonImage"));
						BDArenaUISettings.setDialogConfirmButtonDrawable(Utils.getDrawableFromJson(uiJson, "confirmButtonImage"));
						BDArenaUISettings.setDialogCancelButtonDrawable(Utils.getDrawableFromJson(uiJson, "cancelButtonImage"));
						BDArenaUISettings.setPasswordEditChangeButtonDrawable(Utils.getDrawableFromJson(uiJson, "passButtonImage"));
						BDArenaUISettings.setAgeButtonDrawable(Utils.getDrawableFromJson(uiJson, "ageButtonImage"));
						BDArenaUISettings.setGenderButtonDrawable(Utils.getDrawableFromJson(uiJson, "genderButtonImage"));
						
					} catch (JSONException e) {}
				}
				// Also reached when uiSettings is null or when parsing it threw JSONException,
				// which the empty catch swallows.
				arenaConsole.initArenaConsole(context);
			}
		};
		mainHandler.post(myRunnable);
	}
	
}
