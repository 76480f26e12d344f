/*
 * Static helpers that turn connector data objects into JSON text, build push data from a JSON
 * payload, and read a color or an image path from JSON. Each jsonFor method fills a fresh
 * JSONObject with getter values under fixed keys and returns its string form. A JSONException
 * inside the try stops the remaining puts, and the partly filled object is still returned. Player
 * data nested in match and score output is embedded as a JSON string, not as a nested object, so a
 * reader must parse those values a second time.
 */
package com.calrolin.bdarenaconnector.unity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.calrolin.bdarenaconnector.data.BDArenaAchievementData;
import com.calrolin.bdarenaconnector.data.BDArenaLeaderboardData;
import com.calrolin.bdarenaconnector.data.BDArenaMatchData;
import com.calrolin.bdarenaconnector.data.BDArenaPlayerData;
import com.calrolin.bdarenaconnector.data.BDArenaPushData;
import com.calrolin.bdarenaconnector.data.BDArenaRoomData;
import com.calrolin.bdarenaconnector.data.BDArenaScoreData;
import com.calrolin.bdarenaconnector.data.BDArenaTableData;
import com.calrolin.bdarenaconnector.exception.BDArenaError;
import com.calrolin.bdarenaconnector.utils.BDParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
	
	public static String jsonForErrorData(BDArenaError error) {
		JSONObject jsonObj = new JSONObject();
		try {
		    // Getter values that are null leave their key out, because JSONObject.put with a null
		    // value removes the mapping.
		    jsonObj.put("code", error.getCode());
		    jsonObj.put("description", error.getDescription());
		    jsonObj.put("details", error.getDetails());
		} catch (JSONException e) {}
		
		return jsonObj.toString();
	}
	
	public static String jsonForPlayerData(BDArenaPlayerData playerData) {
		JSONObject jsonObj = new JSONObject();
		try {
		    jsonObj.put("auid", playerData.getAuid());
		    jsonObj.put("nickname", playerData.getNickname());
		    jsonObj.put("email", playerData.getEmail());
		    jsonObj.put("gender", playerData.getGender());
		    jsonObj.put("dateOfBirth", playerData.getDateOfBirth());
		    jsonObj.put("age", playerData.getAge());
		    jsonObj.put("registered", playerData.isRegistered());
		    jsonObj.put("avatarImageOriginalUrl", playerData.getAvatarImageOriginal());
		    jsonObj.put("avatarImageThumbUrl", playerData.getAvatarImageThumb());
		    jsonObj.put("deviceModel", playerData.getDeviceModel());
		    jsonObj.put("deviceSystemName", playerData.getDeviceSystemName());
		    jsonObj.put("deviceSystemVersion", playerData.getDeviceSystemVersion());
		} catch (JSONException e) {}
		
		return jsonObj.toString();
	}
	
	public static String jsonForRoomData(BDArenaRoomData roomData) {
		JSONObject jsonObj = new JSONObject();
		try {
		    jsonObj.put("numberOfPlayers", roomData.getNumberOfPlayers());
		    jsonObj.put("name", roomData.getName());
		    jsonObj.put("param", roomData.getParam());
		} catch (JSONException e) {}
		
		return jsonObj.toString();
	}
	
	public static String jsonForTableData(BDArenaTableData tableData) {
		JSONObject jsonObj = new JSONObject();
		try {
		    jsonObj.put("tableId", tableData.getTableID());
		    jsonObj.put("symbolicName", tableData.getSymbolicName());
		    jsonObj.put("referenceName", tableData.getReferenceName());
		    jsonObj.put("maxPlayers", tableData.getMaxPlayers());
		    jsonObj.put("registeredPlayers", tableData.getRegisteredPlayers());
		    jsonObj.put("alreadyRegistered", tableData.isAlreadyRegistered());
		    jsonObj.put("param", tableData.getParams());
		} catch (JSONException e) {}
		
		return jsonObj.toString();
	}
	
	public static String jsonForMatchData(BDArenaMatchData matchData) {
		
		JSONObject jsonObj = new JSONObject();
		try {
		    jsonObj.put("matchId", matchData.getMatchID());
		    jsonObj.put("tableId", matchData.getTableID());
		    jsonObj.put("tableReferenceName", matchData.getTableReferenceName());
		    jsonObj.put("maxPlayers", matchData.getMaxPlayers());
		    jsonObj.put("param", matchData.getParams());
		    
		    JSONArray players = new JSONArray();
		    for (BDArenaPlayerData player : matchData.getPlayers()) {
		    	// Each element is the string returned by jsonForPlayerData, so the array holds
		    	// JSON text rather than nested JSONObjects.
		    	players.put(jsonForPlayerData(player));
		    }
		    jsonObj.put("players", players);
		    
		} catch (JSONException e) {}
		
		return jsonObj.toString();
	}
	
	public static String jsonForLeaderboardData(BDArenaLeaderboardData leaderboardData) {
		JSONObject jsonObj = new JSONObject();
		try {
		    jsonObj.put("id", leaderboardData.getLeaderboardId());
		    jsonObj.put("title", leaderboardData.getLeaderboardTitle());
		} catch (JSONException e) {}
		
		return jsonObj.toString();
	}
	
	public static String jsonForScoreData(BDArenaScoreData scoreData) {
		JSONObject jsonObj = new JSONObject();
		try {
		    jsonObj.put("id", scoreData.getLeaderboardId());
		    jsonObj.put("score", scoreData.getScore());
		    // The player is embedded as a string value holding its JSON, the same way as the
		    // players array in jsonForMatchData.
		    jsonObj.put("playerData", jsonForPlayerData(scoreData.getPlayerData()));
		} catch (JSONException e) {}
		
		return jsonObj.toString();
	}
	
	public static String jsonForAchievementData(BDArenaAchievementData achievementData) {
		JSONObject jsonObj = new JSONObject();
		try {
		    jsonObj.put("id", achievementData.getAchievementId());
		    jsonObj.put("percent", achievementData.getPercentComplete());
		    jsonObj.put("points", achievementData.getPoints());
		    jsonObj.put("title", achievementData.getAchievementTitle());
		    jsonObj.put("description", achievementData.getAchievementDescription());
		    jsonObj.put("imageUrl", achievementData.getAchievementImageUrl());
		} catch (JSONException e) {}
		
		return jsonObj.toString();
	}
	
	public static BDArenaPushData pushDataFromJson(String pushDataJson) {
		JSONObject jsonObj;
		try {
			// Malformed input makes the method return null instead of throwing, so callers must
			// check the result.
			jsonObj = new JSONObject(pushDataJson);
		} catch (JSONException e) {
			return null;
		}
		
		BDArenaPushData pushData = new BDArenaPushData();
		// The opt accessors do not throw: a missing key gives an empty string, false or 0, so
		// absent fields become these defaults.
		pushData.setBody(jsonObj.optString("body"));
		pushData.setSound(jsonObj.optString("sound"));
		pushData.setContentAvailable(jsonObj.optBoolean("content_available"));
		pushData.setBadge(jsonObj.optInt("badge"));
		pushData.setActionLocKey(jsonObj.optString("action_loc_key"));
		pushData.setLocKey(jsonObj.optString("loc_key"));
		
		JSONArray locArgsArray = jsonObj.optJSONArray("loc_args");
		// Without a loc_args array, setLocArgs is never called and the push data keeps its own
		// default.
		if (locArgsArray != null) {
			ArrayList<String> locArgs = new ArrayList<String>();
			for (int argIndex = 0; argIndex < locArgsArray.length(); argIndex++) {
				// Each element is read with optString, so numbers or booleans in the array are
				// stored as their text.
				locArgs.add(locArgsArray.optString(argIndex));
			}
			pushData.setLocArgs(locArgs);
		}
		pushData.setLaunchImage(jsonObj.optString("launch_image"));
		
		JSONObject customParamsJson = jsonObj.optJSONObject("custom_params");
		if (customParamsJson != null) {
			// custom_params is decoded only when it is a JSON object; any other value leaves
			// custom params unset.
			BDParams customParams = BDParams.decodeFromJSonObject(jsonObj.optJSONObject("custom_params"));
			pushData.setCustomParams(customParams);
		}
		
		return pushData;
	}
	
	public static int getColorFromJson(JSONObject json) {
		// Black is returned when any of a, r, g or b is missing or not a number, because getDouble
		// then throws before argb runs.
		int color = Color.BLACK;
		try {
			// Components are fractions scaled to 0..255 and truncated: 0.5 gives (int) 127.5 =
			// 127, and 1.0 gives 255.
			color = Color.argb((int)(json.getDouble("a") * 255), (int)(json.getDouble("r") * 255), (int)(json.getDouble("g") * 255), (int)(json.getDouble("b") * 255));
		} catch (JSONException e) {}
		return color;
	}
	
	public static Drawable getDrawableFromJson(JSONObject json, String key) {
		String path = null;
		try {
			// When the key is absent, path stays null and is passed to Drawable.createFromPath as
			// is.
			path = json.getString(key);
		} catch (JSONException e) {}
		
		return Drawable.createFromPath(path);
	}
}
