// Stand-in for the Arena game-services SDK (no server here): the look and sections of the Arena console.
// It keeps what it is set to, in the order set; the console stand-in shows it.
package com.calrolin.bdarenaconnector;

import android.graphics.drawable.Drawable;

import java.util.LinkedHashMap;
import java.util.Map;

public class BDArenaUISettings {

	private static final Map<String, Object> settings = new LinkedHashMap<String, Object>();

	public static Map<String, Object> getSettings() { return settings; }

	public static void setShowNotificationPanel(boolean show) { settings.put("showNotificationPanel", show); }
	public static void setShowMeSection(boolean show) { settings.put("showMeSection", show); }
	public static void setShowLeaderboardsSection(boolean show) { settings.put("showLeaderboardsSection", show); }
	public static void setShowAchievementsSection(boolean show) { settings.put("showAchievementsSection", show); }
	public static void setBaseColor(int color) { settings.put("baseColor", color); }
	public static void setButtonColor(int color) { settings.put("buttonColor", color); }
	public static void setAvatarImageBorderColor(int color) { settings.put("avatarImageBorderColor", color); }
	public static void setUIButtonTextColor(int color) { settings.put("buttonTextColor", color); }
	public static void setUITextColor(int color) { settings.put("textColor", color); }
	public static void setUIPrivacyPolicyTextColor(int color) { settings.put("privacyPolicyTextColor", color); }
	public static void setUITextFieldFontColor(int color) { settings.put("textFieldFontColor", color); }
	public static void setUITextFieldBorderColor(int color) { settings.put("textFieldBorderColor", color); }
	public static void setAchievementsPercentageRingColor(int color) { settings.put("achievementsPercentageRingColor", color); }
	public static void setMeBackgroundDrawable(Drawable image) { settings.put("meBackground", image); }
	public static void setLeaderboardBackgroundDrawable(Drawable image) { settings.put("leaderboardBackground", image); }
	public static void setAchievementBackgroundDrawable(Drawable image) { settings.put("achievementBackground", image); }
	public static void setLoginLogoutButtonDrawable(Drawable image) { settings.put("loginLogoutButton", image); }
	public static void setEditRegisterButtonDrawable(Drawable image) { settings.put("editRegisterButton", image); }
	public static void setDialogConfirmButtonDrawable(Drawable image) { settings.put("dialogConfirmButton", image); }
	public static void setDialogCancelButtonDrawable(Drawable image) { settings.put("dialogCancelButton", image); }
	public static void setPasswordEditChangeButtonDrawable(Drawable image) { settings.put("passwordEditChangeButton", image); }
	public static void setAgeButtonDrawable(Drawable image) { settings.put("ageButton", image); }
	public static void setGenderButtonDrawable(Drawable image) { settings.put("genderButton", image); }
}
