/*
 * Bridges an Arena connector's callbacks and two ad screens to the Unity runtime. A single shared
 * instance is created on the first getInstance call and keeps that call's Context. It also holds
 * one inner ArenaListener, handed out through getArenaListener as a BDArenaConnectorAdapter. Each
 * listener override turns its arguments into a JSON string or a plain string and passes it with
 * UnityPlayer.UnitySendMessage to the game object named BDArenaConnectorManager. Ads go the other
 * way: requestAdClip and requestInterstitial start AdClipActivity or InterstitialActivity, and
 * those activities report back through the protected methods, which forward fixed message names to
 * Unity. For clips, the config is stored before the activity starts so the activity can read it,
 * and the activity's registered reference blocks new clip requests until a finish or failure
 * callback clears it.
 */
package com.calrolin.bdarenaconnector.unity;

import android.content.Context;
import android.content.Intent;

import com.calrolin.bdarenaconnector.core.BDArenaConnectorAdapter;
import com.calrolin.bdarenaconnector.core.BDArenaPlayConnector;
import com.calrolin.bdarenaconnector.core.BDArenaPush;
import com.calrolin.bdarenaconnector.data.BDArenaAchievementData;
import com.calrolin.bdarenaconnector.data.BDArenaAdClipConfigData;
import com.calrolin.bdarenaconnector.data.BDArenaLeaderboardData;
import com.calrolin.bdarenaconnector.data.BDArenaMatchData;
import com.calrolin.bdarenaconnector.data.BDArenaPlayerData;
import com.calrolin.bdarenaconnector.data.BDArenaRoomData;
import com.calrolin.bdarenaconnector.data.BDArenaScoreData;
import com.calrolin.bdarenaconnector.data.BDArenaTableData;
import com.calrolin.bdarenaconnector.exception.BDArenaError;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared object ties together two things: the Context used to start the ad activities, and the
 * listener that turns connector events into Unity messages. The ad activities reach back into it
 * through the protected methods, so those activities must use the same instance that getInstance
 * returns.
 */
public class BDArenaConnectorObserver {
	
	/**
	 * Set by the first getInstance call; nothing in this class ever resets it to null.
	 */
	private static BDArenaConnectorObserver mInstance = null;
	/**
	 * Non-null from the moment AdClipActivity registers itself until adClipDidPlay or adClipFailed
	 * clears it. While it is set, requestAdClip ignores new requests.
	 */
	private AdClipActivity adClipActivity = null;
	/**
	 * Config of the last clip request that passed the guard in requestAdClip. A refused request
	 * does not overwrite it, so the running clip keeps its own config.
	 */
	private BDArenaAdClipConfigData  adClipConfigData = null;
	/**
	 * Built once in the constructor, so every caller of getArenaListener receives the same
	 * listener object.
	 */
	private ArenaListener arenaListener = null;
	/**
	 * Context from the first getInstance call; both request methods start their activities from
	 * it.
	 */
	private Context context = null;
	
	/**
	 * Lazy single instance that keeps only the first call's Context. For example, after
	 * getInstance(a) and then getInstance(b), both calls return the same observer, and it still
	 * starts activities from a. Later arguments are ignored.
	 */
	public  static BDArenaConnectorObserver getInstance(Context _context)
	{
		if(mInstance == null)
		{
			mInstance = new BDArenaConnectorObserver(_context);
		}
		
		return mInstance;
	}

	private BDArenaConnectorObserver() {}
	
	/**
	 * Builds the listener together with the observer, so the listener exists before anything can
	 * ask for it.
	 */
	private BDArenaConnectorObserver(Context _context)
	{
		arenaListener = new ArenaListener();
		context = _context;
	}
	
	/**
	 * Returns the inner listener typed as its adapter base, so the connector core can take it
	 * without knowing about Unity. Every event the listener receives ends in exactly one
	 * UnitySendMessage call.
	 */
	public BDArenaConnectorAdapter  getArenaListener()
	{
		return arenaListener;
	}

	////////------------------------------------------------------------------------------------------------------------------------------------
	///////  Custom adv.
	//////   -------------------------------------------------------------------------------------------------------------------------------

	public void requestAdClip(BDArenaAdClipConfigData configData)
	{
		// A clip starts only when no clip activity has registered itself. Otherwise the call does
		// nothing, and Unity gets no message about the refused request.
		if(adClipActivity == null)
		{
			// The config is stored before the activity starts so AdClipActivity can read it
			// through getAdClipConfigData once it is running. The intent carries no extras, so
			// this shared field is the only way the config travels.
			this.adClipConfigData = configData;
			Intent  adClipIntent = new Intent(this.context, AdClipActivity.class);
			this.context.startActivity(adClipIntent);
		}
	}
	
	/**
	 * Read side of the hand-off that requestAdClip prepares. Returns null if no clip has been
	 * requested yet.
	 */
	protected BDArenaAdClipConfigData  getAdClipConfigData()
	{
		return this.adClipConfigData;
	}
	
	/**
	 * AdClipActivity hands itself over while its clip runs.
	 */
	protected void setAdClipActivity(AdClipActivity activity)
	{
		// Registering here is what makes requestAdClip refuse further requests until the clip
		// finishes or fails.
		this.adClipActivity = activity;
	}
	
	/**
	 *  Unity
	 */
	protected void adClipReadyToPlay()
	{
		// The empty third argument means this event has no payload; Unity receives only the method
		// name on BDArenaConnectorManager.
		UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaAdvConnectorClipReadyToPlay", "");
	}
	protected void adClipDidPlay()
	{
		// The running clip is cleared before Unity is told it finished, so a new requestAdClip
		// made in response to this message is accepted.
		this.adClipActivity = null;
		UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaAdvConnectorClipDidFinishPlayback", "");
	}

	protected void adClipFailed()
	{
		// Clears the running clip just as a finished clip does, so a failure does not block later
		// requests. Unity receives the name ArenaAdvConnectorClipDidFailToReceiveAd for this case.
		this.adClipActivity = null;
		UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaAdvConnectorClipDidFailToReceiveAd", "");
	}
	
	
	////////------------------------------------------------------------------------------------------------------------------------------------
	///////  Interstitial
	//////   -------------------------------------------------------------------------------------------------------------------------------

	public void requestInterstitial()
	{
		// Unlike clips, interstitials have no running guard and no config hand-off. Each call
		// starts a new InterstitialActivity.
		Intent  adInterstitialIntent = new Intent(this.context, InterstitialActivity.class);
		this.context.startActivity(adInterstitialIntent);
	}
	
	/**
	 *  Unity
	 */
	protected void interstitialDidFail()
	{
		// The interstitial reports its outcome only through which message name is sent. Both this
		// and interstitialDidShow carry an empty payload.
		UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaAdvConnectorInterstitialDidFail", "");
	}
	protected void interstitialDidShow()
	{
		UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaAdvConnectorInterstitialDidShow", "");
	}

	/**
	 * Every override follows the same steps: build a payload from the callback arguments, turn it
	 * into a string, and send it to BDArenaConnectorManager under a fixed method name that the
	 * Unity script must define with exactly this spelling. Helpers such as Utils.jsonForPlayerData
	 * and Utils.jsonForErrorData return Strings. So when their result is put into a JSONObject, it
	 * is stored as a quoted JSON string rather than a nested object, and the Unity side must parse
	 * that value a second time.
	 */
	private class ArenaListener  extends BDArenaConnectorAdapter
	{
		/**
		 *  Connector
		 */
		@Override
		public void arenaConnectorAuthReceivedForLocalPlayerWithData (BDArenaPlayerData localPlayerData, boolean alreadyMet, boolean isOffline)
		{
			// The payload has three keys: playerData, alreadyMet and isOffline. alreadyMet and
			// isOffline are JSON booleans, and playerData holds the helper's JSON text as a string
			// value.
			JSONObject  jsonObj = new JSONObject();
			try{ jsonObj.put("playerData", Utils.jsonForPlayerData(localPlayerData));
				 jsonObj.put("alreadyMet", alreadyMet);
				 jsonObj.put("isOffline", isOffline);
			}catch(JSONException e)
			{}

			// JSONObject.put throws only for a null name or a non-finite number. The keys here are
			// constants and the values are strings, ints, longs or booleans, so the empty catch
			// blocks in this listener only satisfy the checked exception.
			String jsonString = jsonObj.toString();
			UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaConnectorAuthReceivedForLocalPlayer",
					 jsonString);
		}
	    @Override
	    public void arenaConnectorAuthFailedForLocalPlayerWithError (BDArenaError error)
	    {
	    	// Bare failures send the error helper's JSON text unchanged, without a wrapping
	    	// object, so the whole Unity payload is the error JSON.
	    	String jsonString = Utils.jsonForErrorData(error) ;
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaConnectorAuthFailedForLocalPlayer",
	    						jsonString);
	    }
	    @Override
	    public void arenaConnectorProfileDidChangeForPlayer(BDArenaPlayerData playerData)
	    {
	    	// Same direct pass-through as for errors: the Unity payload is exactly the player JSON
	    	// text.
	    	String jsonString = Utils.jsonForPlayerData(playerData) ;
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaConnectorProfileDidChangeForPlayer",
	    						jsonString);
	    }
	    @Override
	    public void arenaConnectorGetPlayerDataSuccessfullyCompletedWithData(BDArenaPlayerData playerData)
	    {
	    	// The payload is one player's JSON with no wrapper, the same shape as the
	    	// profile-change message.
	    	String jsonString = Utils.jsonForPlayerData(playerData);
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaConnectorGetPlayerDataSuccessfullyCompleted",
	    						jsonString);
	    }
	    @Override
	    public void arenaConnectorGetPlayerDataFailedWithError(BDArenaError error)
	    {
	    	String jsonString = Utils.jsonForErrorData(error);
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaConnectorGetPlayerDataFailed",
	    						jsonString);
	    }
	    
	    @Override
	    public void arenaConnectorGetPlayersDataSuccessfullyCompletedWithArray(List<BDArenaPlayerData> players)
	    {
	    	// Builds a JSON array with one player string per list entry, in list order. An empty
	    	// list sends []. A null list would throw NullPointerException in the loop before
	    	// anything is sent.
	    	JSONArray  jsonArray = new JSONArray();
	    	for(BDArenaPlayerData player : players)
	    		jsonArray.put(Utils.jsonForPlayerData(player));
	    	
	    	String  jsonString = jsonArray.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaConnectorGetPlayersDataSuccessfullyCompleted", 
	    			jsonString);
	    }
	    @Override
	    public void arenaConnectorGetPlayersDataFailedWithError(BDArenaError error)
	    {
	    	// Same bare error payload as the single-player failure; only the Unity method name
	    	// differs.
	    	String jsonString = Utils.jsonForErrorData(error);
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaConnectorGetPlayersDataFailed", 
					jsonString);
	    }

	    /**
		 *  Chat
		 */
	    @Override
		public void arenaChatRequestDidFail(BDArenaError withError)
		{
	    	// The chat request failure carries only the error JSON, with no hint of which request
	    	// failed.
	    	String jsonString = Utils.jsonForErrorData(withError);
			UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaChatRequestDidFail", jsonString);
		}
		@Override
		public void arenaChatConnectionDidClose ()
		{
			// Connection state changes carry no payload; Unity learns which event happened only
			// from the method name.
			UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaChatConnectionDidClose", "");
		}
	    @Override
	    public void arenaChatConnectionEstabilished()
	    {
	    	// The Unity method is named ArenaChatConnectionEstabilished, and the receiving script
	    	// must use that exact spelling.
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaChatConnectionEstabilished", "");
	    }
	    @Override
	    public void arenaChatConnectionFailedWithError(BDArenaError error)
	    {
	    	String jsonString = Utils.jsonForErrorData(error);
	    	// The Unity name drops the WithError suffix of the Java callback. The payload is the
	    	// bare error JSON.
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaChatConnectionFailed",
					jsonString);
	    }
	    
	    @Override
	    public void arenaChatRoomJoined(String roomName,int numberOfPlayers, ArrayList<BDArenaPlayerData> players)
	    {
	    	// Players are serialized first so the finished array can be put in one step.
	    	// numberOfPlayers is sent as given and is not checked against the array length.
	    	JSONArray  playersJson = new JSONArray();
	    	for(BDArenaPlayerData player : players)
	    	{
	    		playersJson.put(Utils.jsonForPlayerData(player));
	    	}
	    	JSONObject  jsonObj = new JSONObject();
	    	try{
	    		// A null roomName would leave this key out, because JSONObject.put removes a
	    		// mapping when given a null value.
	    		jsonObj.put("roomName", roomName);
	    		jsonObj.put("numberOfPlayers", numberOfPlayers);
	    		jsonObj.put("players", playersJson);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaChatRoomJoined",
	    			jsonString );
	    }
	    @Override
	    public void arenaChatRoomLeft (String roomName)
	    {
	    	// Room events that carry only a room name pass it as the raw message string, not JSON,
	    	// so Unity must use it as plain text.
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaChatRoomLeft", roomName );
	    }
	    @Override
	    public void arenaChatRoomAlreadyJoined(String roomName)
	    {
	    	// Raw room name payload, the same as for a left room.
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaChatRoomAlreadyJoined",
	    								roomName);
	    }


	    @Override
	    public void arenaChatPlayerJoinedRoom(BDArenaPlayerData player, String roomName)
	    {
	    	// Join and leave both send roomName plus playerData and differ only in the Unity
	    	// method name.
	    	JSONObject  jsonObj = new JSONObject();
	    	try{
	    		jsonObj.put("roomName", roomName);
	    		jsonObj.put("playerData", Utils.jsonForPlayerData(player));
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaChatPlayerJoinedRoom",
	    			jsonString);
	    }
	    @Override
		public void arenaChatPlayerLeftRoom(BDArenaPlayerData player, String roomName)
		{
			// Same two keys as a join, so one Unity-side parser can handle both messages.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		jsonObj.put("roomName", roomName);
	    		jsonObj.put("playerData", Utils.jsonForPlayerData(player));
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
			UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaChatPlayerLeftRoom",
					jsonString);
		}
	    @Override
		public void arenaChatMessageSuccessfullySentInRoom (String roomName)
		{
	    	// Raw room name payload, the same as for arenaChatRoomLeft.
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaChatMessageSuccessfullySentInRoom",
					roomName);
		}
	    @Override
	    public void arenaChatMessageSuccessfullySentToPlayer (int destAuid)
	    {
	    	// String concatenation turns the int into decimal text, so 42 becomes "42". Unity
	    	// receives a bare number string rather than JSON.
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaChatMessageSuccessfullySentToPlayer",
					""+destAuid);
	    }
	    
	    //gestione ignore
		@Override
		public void arenaChatMessageFailedToSendBecauseLocalPlayerIsIgnoredByPlayerWithAuid(int targetAuid)
		{
			// The Unity method name ends in IgnoredByTargetPlayer, unlike the Java callback name.
			// The payload is the target id as decimal text, as in the sent-to-player case.
			UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaChatMessageFailedToSendBecauseLocalPlayerIsIgnoredByTargetPlayer",
					  "" + targetAuid);
		}
	    
		@Override
		public void arenaChatNewMessageReceivedInRoomFromPlayer(String msg, String roomName, BDArenaPlayerData playerData)
		{
			// Room messages carry roomName, message and the sender's playerData. The
			// private-message callback below sends the same keys except roomName.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		jsonObj.put("roomName", roomName);
	    		jsonObj.put("message", msg);
	    		jsonObj.put("playerData", Utils.jsonForPlayerData(playerData));
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
			UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaChatNewMessageReceivedInRoomFromPlayer",
					jsonString);
		}
	    
	    @Override
	    public void arenaChatNewPrivateMessageReceivedFromPlayer(String msg, BDArenaPlayerData playerData)
	    {
	    	// Private messages have no room, so only message and playerData are sent.
	    	JSONObject  jsonObj = new JSONObject();
	    	try{
	    		jsonObj.put("message", msg);
	    		jsonObj.put("playerData", Utils.jsonForPlayerData(playerData));
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaChatNewPrivateMessageReceivedFromPlayer",
					jsonString);
	    }
		
		@Override
		public void arenaChatRoomsListReceived(ArrayList<BDArenaRoomData> rooms)
		{
			// Each room goes through Utils.jsonForRoomData, giving one array entry per room, and
			// the bare array is the whole payload.
			JSONArray  roomsJson = new JSONArray();
	    	for(BDArenaRoomData room : rooms)
	    		roomsJson.put(Utils.jsonForRoomData(room));

	    	String  jsonString = roomsJson.toString();

			UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaChatRoomsListReceived", jsonString);
		}
		@Override
		public void arenaChatRoomsListReceivedForPlayer(ArrayList<BDArenaRoomData> rooms, int playerAuid)
		{
			// Unlike the general room list, this one keeps only each room's name. For example,
			// rooms named lobby and arena become ["lobby","arena"], which is wrapped with the
			// player's id under playerAuid.
			JSONArray  roomsJson = new JSONArray();
	    	for(BDArenaRoomData room : rooms)
	    		roomsJson.put(room.getName());

	    	JSONObject  jsonObj = new JSONObject();
	    	try{
	    		jsonObj.put("rooms", roomsJson);
	    		jsonObj.put("playerAuid", playerAuid);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaChatRoomsListReceivedForPlayer",
					jsonString);
		}
		@Override
		public void arenaChatPlayersListReceivedForRoom(String roomName, ArrayList<BDArenaPlayerData> players)
		{
			// The players array is built first and then placed beside roomName in one object.
			JSONArray  playersJson = new JSONArray();
	    	for(BDArenaPlayerData player : players)
	    	{
	    		playersJson.put( Utils.jsonForPlayerData(player));
	    	}
	    	
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		jsonObj.put("players", playersJson);
	    		jsonObj.put("roomName", roomName);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
			UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaChatPlayersListReceivedForRoom",
					jsonString);
		}
		
		@Override
	    public void arenaChatNumberOfPlayersInRoom(int numberOfPlayers, String roomName)
	    {
		   // Sends numberOfPlayers and roomName in one object. The global variant below sends only
		   // numberOfPlayers, still wrapped in an object.
		   JSONObject  jsonObj = new JSONObject();
		   try{
		    		jsonObj.put("numberOfPlayers", numberOfPlayers);
		    		jsonObj.put("roomName", roomName);
		   }catch(JSONException e)
	       {}

		   String jsonString = jsonObj.toString();
		   UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaChatNumberOfPlayersInRoom",
						jsonString);
	    }
		@Override
		public void arenaChatNumberOfPlayersGlobal(int numberOfPlayers)
		{
			// Wrapped as {"numberOfPlayers": n} rather than a bare number, unlike the raw-id
			// messages above.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		jsonObj.put("numberOfPlayers", numberOfPlayers);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
			UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaChatNumberOfPlayersGlobal",
					jsonString);
		}
		
		@Override
		public void arenaChatStatusReceivedForPlayerWithAuid(int playerAuid, int status)
		{
			// The player id goes under the key auid here, not playerAuid as in most other
			// payloads, so the Unity parser must use this key. status is forwarded as a bare int.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		jsonObj.put("status", status);
	    		jsonObj.put("auid", playerAuid);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaChatStatusReceivedForPlayer",
					jsonString);
		}
		
		/**
		 *  Play
		 */
		@Override
	    public void arenaPlayRequestDidFail(BDArenaPlayConnector	playConnector, BDArenaError withError)
		{
			// The connector argument is not forwarded; only the error JSON reaches Unity.
			String jsonString = Utils.jsonForErrorData(withError);
			UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayRequestDidFail", jsonString);
		}
		@Override
	    public void arenaPlayConnectionDidClose()
	    {
	    	// No payload; Unity is told only that the play connection closed.
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayConnectionDidClose", "");
	    }
	    @Override
	    public void arenaPlayConnectionEstablished()
	    {
	    	// The Unity method name uses the spelling Estabilished, matching the chat message
	    	// rather than this Java method's name.
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayConnectionEstabilished", "");
	    }
	    @Override
	    public void arenaPlayConnectionFailed(BDArenaError error)
	    {
	    	// The Unity name drops the error wording; the payload is the bare error JSON.
	    	String jsonString = Utils.jsonForErrorData(error);
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayConnectionFailed",
					jsonString);
	    }
	    
	    @Override
	    public void arenaPlayTablesListReceived(BDArenaPlayConnector connector,
	    									    List<BDArenaTableData> tables,
	    									    int  activeMatches,
	    									    int  activePlayers)
	    {
	    	// Each table goes through Utils.jsonForTableData, in list order, and the two counts
	    	// sit beside the array. For example:
	    	// {"tables":[...],"activeMatches":3,"activePlayers":12}.
	    	JSONArray  tablesJson = new JSONArray();
	    	for(BDArenaTableData table : tables)
	    	{
	    		tablesJson.put(Utils.jsonForTableData(table) );
	    	}
	    	
	    	JSONObject  jsonObj = new JSONObject();
	    	try
	    	{
	    		jsonObj.put("tables", tablesJson);
	    		jsonObj.put("activeMatches", activeMatches);
	    		jsonObj.put("activePlayers", activePlayers);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayTablesListReceived",
					jsonString);
	    }

	    @Override
	    public void arenaPlayParamReceivedForTable(BDArenaPlayConnector connector,  String  param, String tableId)
	    {

	    	// param is forwarded exactly as the string it was received as; nothing here parses it.
	    	JSONObject  jsonObj = new JSONObject();
	    	try{ jsonObj.put("param", param);
	    		 jsonObj.put("tableId", tableId);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayParamReceivedForTable",
	    			jsonString );
	    }
	    @Override
	    public void arenaPlayRegistrationToTableSuccessfullyCompleted(BDArenaPlayConnector connector, String tableId, String matchId)
	    {
	    	// A successful registration carries both ids so Unity can tie the new match to its
	    	// table.
	    	JSONObject  jsonObj = new JSONObject();
	    	try{ jsonObj.put("matchId", matchId);
	    		 jsonObj.put("tableId", tableId);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayRegistrationToTableSuccessfullyCompleted",
	    			jsonString );
	    }

	    @Override
	    public void arenaPlayAlreadyRegisteredToTable (BDArenaPlayConnector connector, String tableId)
	    {
	    	// The table-only events below each build a one-key object {"tableId": ...} and differ
	    	// only in the Unity method name.
	    	JSONObject  jsonObj = new JSONObject();
	    	try{ jsonObj.put("tableId", tableId);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayAlreadyRegisteredToTable",
					jsonString);
	    }
	    @Override
		public void arenaPlayUnregistrationSuccessfullyCompletedFromTable(BDArenaPlayConnector connector, String tableId)
		{
	    	// Same one-key tableId shape as the other table events.
	    	JSONObject  jsonObj = new JSONObject();
	    	try{ jsonObj.put("tableId", tableId);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayUnregistrationSuccessfullyCompletedFromTable",
					jsonString);
		}
	    
	    @Override
	    public void arenaPlayUnregistrationFailedFromTable (BDArenaPlayConnector connector, String tableId)
	    {
	    	// Same shape as a successful unregistration, so Unity tells the two apart only by the
	    	// method name.
	    	JSONObject  jsonObj = new JSONObject();
	    	try{ jsonObj.put("tableId", tableId);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayUnregistrationFailedFromTable",
					jsonString);
	    }
	    @Override
		public void arenaPlayNotRegisteredToTable(BDArenaPlayConnector connector, String tableId)
		{
			JSONObject  jsonObj = new JSONObject();
	    	try{ jsonObj.put("tableId", tableId);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
			UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayNotRegisteredToTable",
					jsonString);
		}
	    @Override
	    public void arenaPlayPlayersListReceived(BDArenaPlayConnector connector, List<BDArenaPlayerData> players, String tableId)
	    {
	    	// The players array is put under players beside tableId, one helper-made string per
	    	// player.
	    	JSONArray  playersJson = new JSONArray();
	    	for(BDArenaPlayerData player : players)
	    	{
	    		playersJson.put(Utils.jsonForPlayerData(player));
	    	}
	    	
	    	JSONObject  jsonObj = new JSONObject();
	    	try{ jsonObj.put("tableId", tableId);
	    		 jsonObj.put("players", playersJson);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayPlayersListReceived",
					jsonString);
	    }

		@Override
		public void arenaPlayMessageSuccessfullySentInMatch(BDArenaPlayConnector connector, String message, int matchId)
		{
			// This overload reports a message sent to the whole match as
			// {"message":...,"matchId":n}.
			JSONObject  jsonObj = new JSONObject();
	    	try{ jsonObj.put("message", message);
	    		 jsonObj.put("matchId", matchId);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
			UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayMessageSuccessfullySentInMatch",
					jsonString);
		}
		@Override
	    public void arenaPlayNewMessageReceivedInMatch(BDArenaPlayConnector connector,
	    											   String msg,
	    											   BDArenaPlayerData fromPlayer,
	    											   int matchId)
	    {
			// The sender goes under fromPlayer, not playerData as in the chat message payloads.
			JSONObject  jsonObj = new JSONObject();
	    	try{ jsonObj.put("message", msg);
	    		 jsonObj.put("matchId", matchId);
	    		 jsonObj.put("fromPlayer", Utils.jsonForPlayerData(fromPlayer));
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayNewMessageReceivedInMatch",
					jsonString);
	    }
	    
	    @Override
	    public void arenaPlayMatchDidStart(BDArenaPlayConnector connector, BDArenaMatchData matchInfo)
		{
			// Match start passes the match JSON from Utils.jsonForMatchData through unchanged,
			// with no wrapper.
			String jsonString = Utils.jsonForMatchData(matchInfo);
			UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayMatchDidStart", jsonString);
		}
		@Override
	    public void arenaPlayMessageSuccessfullySentInMatch(BDArenaPlayConnector connector, String message, int toPlayerAuid, int matchId)
	    {
			// Same keys as the match-wide overload, plus toPlayerAuid.
			JSONObject  jsonObj = new JSONObject();
	    	try{ jsonObj.put("message", message);
	    		 jsonObj.put("matchId", matchId);
	    		 jsonObj.put("toPlayerAuid", toPlayerAuid);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	// This uses a separate Unity name ending in ToPlayer because UnitySendMessage selects
	    	// the receiver by name alone and cannot tell the two Java overloads apart.
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayMessageSuccessfullySentInMatchToPlayer",
					jsonString);
	    }
		@Override
	    public void arenaPlayMatchSuccessfullyLeft(BDArenaPlayConnector connector, int matchId)
	    {
			// Wrapped as {"matchId": n}, even though the match id is the only value.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		 jsonObj.put("matchId", matchId);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayMatchSuccessfullyLeft",
					jsonString);
	    }
	    
	    @Override
		public void arenaPlayLeaveMatchWithIdDidFailWithError(BDArenaPlayConnector connector, int matchId, BDArenaError error)
		{
	    	// The error JSON text is stored as a string value under error, next to matchId.
	    	// Failures that carry an id use this shape throughout the listener.
	    	JSONObject  jsonObj = new JSONObject();
	    	try{
	    		 jsonObj.put("matchId", matchId);
	    		 jsonObj.put("error", Utils.jsonForErrorData(error));
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
			UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayLeaveMatchWithIdDidFail",
					jsonString);
		}
	    
	    @Override
		public void arenaPlayPlayerLeftMatch(BDArenaPlayConnector connector, int playerAuid, int matchId)
		{
			// Tells Unity which player left which match; both ids are sent as JSON numbers.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		 jsonObj.put("matchId", matchId);
	    		 jsonObj.put("playerAuid", playerAuid);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
			UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayPlayerLeftMatch",
					jsonString);
		}
	    @Override
	    public void arenaPlayPlayersListReceivedForMatch(BDArenaPlayConnector connector,
												         List<BDArenaPlayerData> players,
												         int matchId)
	    {
	    	// The players array is placed under players beside matchId.
	    	JSONArray  playersJson = new JSONArray();
	    	for(BDArenaPlayerData player : players)
	    	{
	    		playersJson.put(Utils.jsonForPlayerData(player));
	    	}

	    	JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("matchId", matchId);
	    		  jsonObj.put("players", playersJson);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayPlayersListReceivedForMatch",
					jsonString);
	    }

		//Challenge
		@Override
	    public void arenaPlayChallengeCreationSuccessfullyCompleted(BDArenaPlayConnector connector,
	    															String  challengeId,
	    															String  challengeName,
	    															String  param,
	    															List<BDArenaPlayerData>  players,
	    															int 	 matchId)
	    {
	    	// Challenge creation sends matchId, challengeId, challengeName, param and the
	    	// serialized players. The invitation and ready-to-start payloads below add an
	    	// organizer entry to the same set of keys.
	    	JSONArray  playersJson = new JSONArray();
	    	for(BDArenaPlayerData player : players)
	    	{
	    		playersJson.put(Utils.jsonForPlayerData(player));
	    	}

			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("matchId", matchId);
	    		  jsonObj.put("challengeId", challengeId);
	    		  jsonObj.put("challengeName", challengeName);
	    		  jsonObj.put("param", param);
	    		  jsonObj.put("players", playersJson);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayChallengeCreationSuccessfullyCompleted",
					jsonString);

	    }
	    @Override
	    public void arenaPlayChallengeCreationFailed(BDArenaPlayConnector  connector, BDArenaError error)
	    {
	    	// A creation failure has no challenge id yet, so only the bare error JSON is sent.
	    	String jsonString = Utils.jsonForErrorData(error);
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayChallengeCreationFailed",
					jsonString);
	    }
	    
	    @Override
		public void arenaPlayChallengeCancellationSuccessfullyCompleted(BDArenaPlayConnector connector, String challengeId)
		{
			// Sent as {"challengeId": ...}; the challenge id is the only value.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("challengeId", challengeId);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
			UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayChallengeCancellationSuccessfullyCompleted",
					jsonString);
		}
	    @Override
	    public void arenaPlayChallengeCancellationFailed(BDArenaPlayConnector connector, String challengeId, BDArenaError error)
	    {
	    	// Pairs challengeId with the nested error text so Unity can match the failure to its
	    	// request.
	    	JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("challengeId", challengeId);
	    		  jsonObj.put("error", Utils.jsonForErrorData(error));
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayChallengeCancellationFailed",
					jsonString);
	    }
	    @Override
	    public void arenaPlayChallengeCancelled(BDArenaPlayConnector connector, String challengeId, int reason)
	    {
	    	// reason is forwarded as a bare int; this class gives it no meaning.
	    	JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("challengeId", challengeId);
	    		  jsonObj.put("reason", reason);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayChallengeCancelled",
					jsonString);
	    }
		@Override
		public void arenaPlayChallengeInvitationReceivedFromPlayer(BDArenaPlayConnector connector,
																   BDArenaPlayerData organizer,
																   String challengeId,
																   String challengeName,
																   String param,
																   List<BDArenaPlayerData> players,
																   int matchId)
		{
			// The organizer and each player go through the same helper, so organizer is a string
			// value while players is an array of strings.
			JSONArray  playersJson = new JSONArray();
	    	for(BDArenaPlayerData player : players)
	    	{
	    		playersJson.put(Utils.jsonForPlayerData(player));
	    	}

	    	JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("organizer", Utils.jsonForPlayerData(organizer));
	    		  jsonObj.put("challengeId", challengeId);
	    		  jsonObj.put("challengeName", challengeName);
	    		  jsonObj.put("param", param);
	    		  jsonObj.put("matchId", matchId);
	    		  jsonObj.put("players", playersJson);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
			UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayChallengeInvitationReceivedFromPlayer",
					jsonString);

		}

		@Override
		public void arenaPlayPlayerLeftChallenge(BDArenaPlayConnector connector, int playerAuid, String challengeId)
		{
			// Carries the departing player's id and the challenge id.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("playerAuid", playerAuid);
	    		  jsonObj.put("challengeId", challengeId);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
			UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayPlayerLeftChallenge",
					jsonString);
		}

	    @Override
	    public void arenaPlayLeaveChallengeDidFail(BDArenaPlayConnector connector, String challengeId, BDArenaError error)
	    {
	    	// The same error-plus-challengeId shape as the other challenge failures; key order in
	    	// the JSON text does not matter to a parser.
	    	JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("error", Utils.jsonForErrorData(error));
	    		  jsonObj.put("challengeId", challengeId);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayLeaveChallengeDidFail",
					jsonString);
	    }
		@Override
	    public void arenaPlayChallengeSuccessfullyLeft(BDArenaPlayConnector connector, String challengeId)
	    {
			// Confirms the local leave with {"challengeId": ...}.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("challengeId", challengeId);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
			UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayChallengeSuccessfullyLeft",
					jsonString);
	    }

		@Override
		public void arenaPlayInvitationToChallengeRefusedByPlayer(BDArenaPlayConnector connector, String challengeId, int playerAuid)
		{
			// Refusal and acceptance by another player share one shape, challengeId plus
			// playerAuid, and are told apart only by the Unity method name.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("challengeId", challengeId);
	    		  jsonObj.put("playerAuid", playerAuid);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
			UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayInvitationToChallengeRefusedByPlayer",jsonString);
		}
		@Override
		public void arenaPlayInvitationToChallengeAcceptedByPlayer(BDArenaPlayConnector connector, String challengeId, int playerAuid)
		{
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("challengeId", challengeId);
	    		  jsonObj.put("playerAuid", playerAuid);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
			UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayInvitationToChallengeAcceptedByPlayer",jsonString);
		}

		@Override
		public void arenaPlayInvitationToChallengeSuccessfullyRefused(BDArenaPlayConnector connector, String challengeId)
		{
			// The local player's own refusal carries only challengeId; the failure variant adds
			// error.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("challengeId", challengeId);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
			UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayInvitationToChallengeSuccessfullyRefused",jsonString);
		}
		@Override
		public void arenaPlayInvitationRefusalToChallengeDidFail(BDArenaPlayConnector connector, String challengeId, BDArenaError error)
		{
			// The local refusal failed, so the nested error text goes alongside challengeId.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("challengeId", challengeId);
	    		  jsonObj.put("error", Utils.jsonForErrorData(error));
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
			UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayInvitationRefusalToChallengeDidFail",jsonString);
		}

		@Override
		public void arenaPlayInvitationToChallengeSuccessfullyAccepted(BDArenaPlayConnector connector, String challengeId)
		{
			// The local player's own acceptance, in the same one-key shape as the refusal.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("challengeId", challengeId);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
			UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayInvitationToChallengeSuccessfullyAccepted",
					jsonString);
		}
		@Override
		public void arenaPlayInvitationAcceptanceToChallengeDidFail(BDArenaPlayConnector connector, String challengeId, BDArenaError error)
		{
			// Same shape as the refusal failure, under a different Unity name.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("challengeId", challengeId);
	    		  jsonObj.put("error", Utils.jsonForErrorData(error));
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayInvitationAcceptanceToChallengeDidFail",
					jsonString);
		}

	    @Override
	    public void arenaPlayReadyToStartChallenge(BDArenaPlayConnector connector,
	    										   String challengeId,
	    										   String challengeName,
												   int matchId,
	    										   String param,
	    										   List<BDArenaPlayerData> players,
	    										   BDArenaPlayerData organizer)
	    {
	    	// The parameters come in a different order than in the invitation callback (matchId
	    	// before param, organizer last), but the JSON keys are identical, so Unity can parse
	    	// both messages the same way.
	    	JSONArray  playersJson = new JSONArray();
	    	for(BDArenaPlayerData player : players)
	    	{
	    		playersJson.put(Utils.jsonForPlayerData(player));
	    	}

	    	JSONObject  jsonObj = new JSONObject();
	    	try{   jsonObj.put("organizer", Utils.jsonForPlayerData(organizer));
		    		  jsonObj.put("challengeId", challengeId);
		    		  jsonObj.put("challengeName", challengeName);
		    		  jsonObj.put("param", param);
		    		  jsonObj.put("matchId", matchId);
		    		  jsonObj.put("players", playersJson);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayReadyToStartChallenge",
					jsonString);
	    }
	    @Override
	    public void arenaPlayStartChallengeDidFail(BDArenaPlayConnector connector, String challengeId, BDArenaError error)
	    {
	    	// A failed start sends challengeId with the nested error text.
	    	JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("challengeId", challengeId);
	    		  jsonObj.put("error", Utils.jsonForErrorData(error));
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayStartChallengeDidFail",
					jsonString);
	    }

		//status
		@Override
		public void arenaPlayStatusReceivedForPlayer(BDArenaPlayConnector connector, int status, int playerAuid)
		{
			// Status uses the auid key, matching the chat status payload, and status is forwarded
			// as a bare int.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("status", status);
	    		  jsonObj.put("auid", playerAuid);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayStatusReceivedForPlayer",
					jsonString);
		}
		
		@Override
		public void arenaPlayLocalPlayerDidLoginFromDifferentDevice()
		{
			// No payload: Unity is told only that the local player logged in on another device,
			// and nothing in this class reacts further.
			UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayLocalPlayerDidLoginFromDifferentDevice", "");
		}
		@Override
		public void arenaPlayDidRemoveTableTableWithId(BDArenaPlayConnector connector, String tableID)
		{
			// The Unity name is ArenaPlayDidRemoveTable, shorter than the Java callback's name.
			// The id goes under tableId, as with the other table events.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("tableId", tableID);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPlayDidRemoveTable",
					jsonString);
		}
		
		/**
		 *  Leaderboards
		 */
		@Override
	    public void arenaLeaderboardsGetLeaderboardsDidFailWithError(BDArenaError error)
	    {
	    	// A failed leaderboard list sends the bare error JSON.
	    	String  jsonString = Utils.jsonForErrorData(error);
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaLeaderboardsGetLeaderboardsDidFail",
	    								 jsonString);
	    }
		@Override
	    public void arenaLeaderboardsGetLeaderboardsSuccessfullyCompletedWithArray(List<BDArenaLeaderboardData> leaderboardsArray)
	    {
			// Each leaderboard goes through Utils.jsonForLeaderboardData, and the array itself is
			// the whole payload, with no wrapper object.
			JSONArray  jsonArray = new JSONArray();
		    for(BDArenaLeaderboardData lb : leaderboardsArray)
		    	jsonArray.put( Utils.jsonForLeaderboardData(lb) );

		    String jsonString = jsonArray.toString();
		    UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaLeaderboardsGetLeaderboardsSuccessfullyCompleted",
		    			 jsonString);
	    }


		@Override
	    public void arenaLeaderboardsPostScoreToLeaderboardWithIdDidFailWithError(int leaderboardId, BDArenaError error)
	    {
			// Pairs the leaderboard id with the nested error text.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("leaderboardId", leaderboardId);
	    		  jsonObj.put("error", Utils.jsonForErrorData(error));
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaLeaderboardsPostScoreToLeaderboardDidFail",
		    								jsonString);
	    }
		@Override
	    public void arenaLeaderboardsPostScoreSuccessfullyCompletedToLeaderboardWithId(int leaderboardId, int postedScore, int newScore, int placement)
	    {
			// Forwards the posted score, the resulting newScore and the placement as ints; no
			// arithmetic happens here.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("leaderboardId", leaderboardId);
	    		  jsonObj.put("postedScore",    postedScore);
	    		  jsonObj.put("newScore",       newScore);
	    		  jsonObj.put("placement",      placement);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaLeaderboardsPostScoreSuccessfullyCompleted",
										  jsonString);
	    }

		//Set
		@Override
	    public void arenaLeaderboardsSetScoreToLeaderboardWithIdDidFailWithError(int leaderboardId, BDArenaError error)
	    {
			// Same shape as the post failure, under the Set name.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("leaderboardId", leaderboardId);
	    		  jsonObj.put("error", Utils.jsonForErrorData(error));
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();

	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaLeaderboardsSetScoreToLeaderboardDidFail",
		    								jsonString);
	    }

		@Override
	    public void arenaLeaderboardsSetScoreSuccessfullyCompletedToLeaderboardWithId(int leaderboardId, int score, int placement)
	    {
			// Sends score and placement with the leaderboard id; there is no separate posted value
			// in this callback.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("leaderboardId", leaderboardId);
	    		  jsonObj.put("score",          score);
	    		  jsonObj.put("placement",      placement);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();

	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaLeaderboardsSetScoreSuccessfullyCompleted",
										  jsonString);
	    }

	    @Override
	    public void arenaLeaderboardsSetHighscoreToLeaderboardWithIdDidFailWithError(int leaderboardId, BDArenaError error)
	    {
	    	// Same error shape as the other leaderboard failures.
	    	JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("leaderboardId", leaderboardId);
	    		  jsonObj.put("error", Utils.jsonForErrorData(error));
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();

	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaLeaderboardsSetHighscoreToLeaderboardDidFail",
											jsonString);
	    }

		@Override
	    public void arenaLeaderboardsSetHighscoreSuccessfullyCompletedToLeaderboardWithId(int leaderboardId, int oldHighscore, int score, int placement, boolean didOverwrite)
	    {
			// Forwards didOverwrite as a boolean beside both the old and the submitted highscore;
			// any comparison between them happens before this callback, not here.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("leaderboardId", leaderboardId);
	    		  jsonObj.put("score",         score);
	    		  jsonObj.put("oldHighscore",  oldHighscore);
	    		  jsonObj.put("placement",     placement);
	    		  jsonObj.put("didOverwrite",  didOverwrite);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaLeaderboardsSetHighscoreSuccessfullyCompleted",
										  jsonString);
	    }


    	//get
		@Override
	    public void arenaLeaderboardsGetScoreForLeaderboardWithIdDidFailWithError( int leaderboardId, BDArenaError error)
	    {
	    	// Carries leaderboardId and the nested error text.
	    	JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("leaderboardId", leaderboardId);
	    		  jsonObj.put("error",         Utils.jsonForErrorData(error));
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaLeaderboardsGetScoreForLeaderboardDidFail",
										  jsonString);
	    }
	    
	    @Override
	    public void arenaLeaderboardsGetScoreForLeaderboardWithIdSuccessfullyCompletedWithArray(int leaderboardId, List<BDArenaScoreData> scoresArray)
	    {
	    	// Each score goes through Utils.jsonForScoreData, and the array is wrapped with
	    	// leaderboardId.
	    	JSONArray  scores = new JSONArray();
	    	for(BDArenaScoreData score : scoresArray)
	    	{
	    		scores.put(Utils.jsonForScoreData(score));
	    	}

	    	JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("leaderboardId", leaderboardId);
	    		  jsonObj.put("scores",         scores);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaLeaderboardsGetScoreForLeaderboardSuccessfullyCompleted",
										  jsonString);
	    }

		@Override
		public void arenaLeaderboardsGetScoreForPlayerWithAuidDidFailWithError(int auid, int leaderboardId, BDArenaError error)
		{
			// Carries auid, leaderboardId and the error, so Unity can match the failure to the
			// request that asked about that player.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("auid", auid);
	    		  jsonObj.put("leaderboardId",  leaderboardId);
	    		  jsonObj.put("error",          Utils.jsonForErrorData(error));
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaLeaderboardsGetScoreForPlayerDidFail",
										  jsonString);
		}
		@Override
	    public void arenaLeaderboardsGetScoreForPlayerWithAuidSuccessfullyCompleted(int auid, int score, int placement, BDArenaPlayerData playerData, int leaderboardId)
	    {
			// The player's score, placement and playerData are sent together; the id is under
			// auid, as in the failure payload.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("leaderboardId", leaderboardId);
	    		  jsonObj.put("score",          score);
	    		  jsonObj.put("auid",           auid);
	    		  jsonObj.put("placement",      placement);
	    		  jsonObj.put("playerData",     Utils.jsonForPlayerData(playerData));
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaLeaderboardsGetScoreForPlayerSuccessfullyCompleted",
										  jsonString);
	    }
		
		/**
		 *  Achivements
		 */
		@Override
		public void arenaAchievementsLoadAchievementsDidFailWithError(BDArenaError error)
		{
			// A failed load sends the bare error JSON.
			String  jsonString = Utils.jsonForErrorData(error);
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaAchievementsLoadAchievementsDidFail",
	    								 jsonString);
		}
	    @Override
	    public void arenaAchievementsLoadAchievementsSuccessfullyCompletedWithData(List<BDArenaAchievementData>	achievementsArray)
	    {
	    	// The array is the whole payload, with one achievement entry per list element, in list
	    	// order.
	    	JSONArray  achArray = new JSONArray();
	    	for(BDArenaAchievementData ach : achievementsArray)
	    	{
	    		achArray.put(Utils.jsonForAchievementData(ach) ) ;
	    	}
	    	
	    	String  jsonString = achArray.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaAchievementsLoadAchievementsSuccessfullyCompleted",
						 jsonString);
	    }

	    @Override
	    public void arenaAchievementsReportAchievementDidFailWithError(BDArenaError error, int achievementId)
	    {
	    	// Pairs achievementId with the nested error text.
	    	JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("achievementId", achievementId);
	    		  jsonObj.put("error",         Utils.jsonForErrorData(error));
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaAchievementsReportAchievementDidFail",
										  jsonString);
	    }

		@Override
	    public void arenaAchievementsReportAchievementSuccessfullyCompletedWithData(BDArenaAchievementData node)
	    {
	    	// A successful report passes the single achievement's JSON straight through.
	    	String jsonString = Utils.jsonForAchievementData(node);
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaAchievementsReportAchievementSuccessfullyCompleted",
										  jsonString);
	    }

		/**
		 *  Push
		 */
		//register
		@Override
	    public void arenaPushRegisterDeviceTokenDidFail(BDArenaPush  pushConnector, String regID, BDArenaError  error)
	    {
			// Push registration failures pair the registration id with the nested error text.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("regID", regID);
	    		  jsonObj.put("error", Utils.jsonForErrorData(error));
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPushRegisterDeviceTokenDidFail",
	    								 jsonString);
	    }
		@Override
	    public void arenaPushRegisterDeviceDidSucceed(BDArenaPush  pushConnector, String  regID)
	    {
			// Sent as {"regID": ...} so Unity receives the id that was registered.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("regID", regID);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
			UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPushRegisterDeviceDidSucceed",
										 jsonString);
	    }
	    
		// subscription to channel
		@Override
	    public void arenaPushSubscriptionToChannelDidFail(BDArenaPush pushConnector, String channelName, BDArenaError error)
	    {
			// Pairs channelName with the nested error text.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("channelName", channelName);
	    		  jsonObj.put("error", Utils.jsonForErrorData(error));
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPushSubscriptionToChannelDidFail",
										 jsonString);
	    }
		
		@Override
	    public void arenaPushSubscriptionToChannelDidSucceed(BDArenaPush pushConnector, String channelName, boolean alreadySubscribed)
	    {
            // alreadySubscribed lets Unity tell a fresh subscription from an existing one, since
            // both arrive as a success.
            JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("channelName", channelName);
	    		  jsonObj.put("alreadySubscribed", alreadySubscribed);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPushSubscriptionToChannelDidSucceed",
										 jsonString);
	    }

		// unsubscription to channel
		@Override
	    public void arenaPushUnsubscriptionFromChannelDidFail(BDArenaPush pushConnector, String channelName, BDArenaError error)
	    {
	    	// Same shape as the subscription failure, under the Unsubscription name.
	    	JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("channelName", channelName);
	    		  jsonObj.put("error", Utils.jsonForErrorData(error));
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPushUnsubscriptionFromChannelDidFail",
	    								  jsonString);
	    }
		@Override
	    public void arenaPushUnsubscriptionFromChannelDidSucceed(BDArenaPush pushConnector, String channelName, boolean didSubscribe)
	    {
	    	// The flag is sent under the key didSubscribe, the name of the callback parameter.
	    	JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("channelName", channelName);
	    		  jsonObj.put("didSubscribe", didSubscribe);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPushUnsubscriptionFromChannelDidSucceed",
										 jsonString );
	    }

		//get subscription
		@Override
	    public void arenaPushGetSubcriptionsDidFail(BDArenaPush pushConnector, BDArenaError error)
	    {
			// Unlike the bare failures elsewhere in the listener, this one wraps the error in an
			// object under the key error.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("error", Utils.jsonForErrorData(error));
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPushGetSubcriptionsDidFail",
										  jsonString);
	    }
		
		@Override
	    public void arenaPushGetSubcriptionsDidSucceed(BDArenaPush pushConnector, List<String> channels)
	    {
			// Channel names are put as plain strings. For example, channels news and events give
			// {"channels":["news","events"]}, and an empty list gives an empty array.
			JSONArray  channelsJson = new JSONArray();
			for(String channel : channels)
				channelsJson.put(channel);
			
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		  jsonObj.put("channels", channelsJson);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPushGetSubcriptionsDidSucceed",
										  jsonString);
	    }

		//send to player
		@Override
		public  void arenaPushSendPushToPlayerDidFail(BDArenaPush  	pushConnector,
	    		  										  String 		pushIdentifier,
	    		  										  int     		targetPlayerAuid,
	    		  										  BDArenaError  error)
	    {
	    	  // Carries the push identifier, the target player's id and the nested error text.
	    	  JSONObject  jsonObj = new JSONObject();
	    	  try{
	    		  jsonObj.put("pushIdentifier", pushIdentifier);
	    		  jsonObj.put("targetPlayerAuid", targetPlayerAuid);
	    		  jsonObj.put("error", Utils.jsonForErrorData(error));
	    	  }catch(JSONException e)
	    	  {}

	    	  String jsonString = jsonObj.toString();
	    	  UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPushSendPushToPlayerDidFail",
	    				  jsonString);
	    }
		@Override
	    public void arenaPushSendPushToPlayerDidSucceed(BDArenaPush  	pushConnector,
	    		  											String 		pushIdentifier,
	    		  											int     	targetPlayerAuid)
	    {
	    	  // Same keys as the failure, without error.
	    	  JSONObject  jsonObj = new JSONObject();
	    	  try{
	    		  jsonObj.put("pushIdentifier", pushIdentifier);
	    		  jsonObj.put("targetPlayerAuid", targetPlayerAuid);
	    	  }catch(JSONException e)
	    	  {}

	    	  String jsonString = jsonObj.toString();
	    	  UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPushSendPushToPlayerDidSucceed",
	    				  jsonString);
	    }

	    //send to channel
		@Override
	    public void arenaPushSendPushToChannelDidFail(BDArenaPush     pushConnector,
	    		  										String      pushIdentifier,
	    		  										String      channelName,
	    		  										BDArenaError  error)
	    {
	    	 // The channel form of the push failure replaces targetPlayerAuid with channelName.
	    	 JSONObject  jsonObj = new JSONObject();
	    	 try{
	    		 jsonObj.put("pushIdentifier", pushIdentifier);
	    		 jsonObj.put("channelName", channelName);
	    		 jsonObj.put("error", Utils.jsonForErrorData(error));
	    	 }catch(JSONException e)
	    	 {}

	    	 String jsonString = jsonObj.toString();
	    	 UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPushSendPushToChannelDidFail",
	    				  		jsonString);
	    }
		@Override
	    public void arenaPushSendPushToChannelDidSucceed(BDArenaPush  pushConnector, String  pushIdentifier, String  channelName)
	    {
    	    // Same keys as the channel failure, without error.
    	    JSONObject  jsonObj = new JSONObject();
    	    try{
    	    	jsonObj.put("pushIdentifier", pushIdentifier);
    	    	jsonObj.put("channelName", channelName);
    	    }catch(JSONException e)
    	    {}

    	    String jsonString = jsonObj.toString();
    	    UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaPushSendPushToChannelDidSucceed",
    			    						 jsonString);
	    }
	    
		
		
		/**
		 *  GhostOver
		 */
	    //fail to r.ad
		@Override
	    public void arenaAdvConnectorGhostOverDidFailToReceiveAd(BDArenaError error)
	    {
	    	// A failed ad fetch sends the bare error JSON.
	    	String  jsonString = Utils.jsonForErrorData(error);
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaAdvConnectorGhostOverDidFailToReceiveAd",
										  jsonString);
	    }
	    //ready to play
		@Override
	    public void arenaAdvConnectorGhostOverReadyToPlay()
	    {
	    	// No payload; Unity learns only that the ad is ready to play.
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaAdvConnectorGhostOverReadyToPlay", "");
	    }


		@Override
		public void arenaAdvConnectorGhostOverDidStartPlaybackAd(long duration)
		{
			// duration is a long put as a JSON number; it is passed on in whatever unit the
			// connector supplies, with no conversion here.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		jsonObj.put("duration", duration);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaAdvConnectorGhostOverDidStartPlaybackAd",
					jsonString);
		}
		@Override
		public void arenaAdvConnectorGhostOverDidUpdateAdPlaybackTime(long playbackTime, long duration)
		{
			// Progress updates carry both playbackTime and duration, so Unity can compute the
			// fraction played; for example, 5000 of 20000 gives 0.25.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		jsonObj.put("duration", duration);
	    		jsonObj.put("playbackTime", playbackTime);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaAdvConnectorGhostOverDidUpdateAdPlaybackTime",
					jsonString);
		}
		
		@Override
	    public void arenaAdvConnectorGhostOverDidReachCompletion(long playbackTime)
	    {
			// Completion sends only playbackTime, wrapped in an object.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		jsonObj.put("playbackTime", playbackTime);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
			UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaAdvConnectorGhostOverDidReachCompletion",
							jsonString);
	    }
		
		@Override
		public void arenaAdvConnectorGhostOverDidBreak(long playbackTime)
		{
			// A break sends the same playbackTime shape as completion, telling Unity how far
			// playback got.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		jsonObj.put("playbackTime", playbackTime);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
	    	UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaAdvConnectorGhostOverDidBreak",
					jsonString);
		}
		

		@Override
		public void arenaAdvConnectorGhostOverPauseOnUnsupportedOrientationTimedOut(long timeout)
		{
			// Sends the timeout value as given, under the key timeout.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		jsonObj.put("timeout", timeout);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
			UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaAdvConnectorGhostOverPauseOnUnsupportedOrientationTimedOut",
					jsonString);
		}
		
		@Override
		public void arenaAdvConnectorGhostOverDidChangeMuteState(boolean isMuted)
		{
			// isMuted is sent as a JSON boolean under the key isMuted.
			JSONObject  jsonObj = new JSONObject();
	    	try{
	    		jsonObj.put("isMuted", isMuted);
	    	}catch(JSONException e)
	    	{}

	    	String jsonString = jsonObj.toString();
			UnityPlayer.UnitySendMessage("BDArenaConnectorManager", "ArenaAdvConnectorGhostOverDidChangeMuteState",
					jsonString);
		}
	}//end arena 
	
}
