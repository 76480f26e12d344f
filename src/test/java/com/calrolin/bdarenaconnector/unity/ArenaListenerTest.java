/*
 * Drives every BDArenaConnectorAdapter callback through the observer's listener and checks what
 * reaches Unity. fire picks the adapter's declared methods whose names match a regex and calls
 * them in name order with generated sample arguments. It then reads the messages logged under the
 * Unity tag. Each test compares the ordered Unity method names and inspects the payloads stored in
 * sent, where players and errors appear as JSON strings nested inside the payload.
 */
package com.calrolin.bdarenaconnector.unity;

import static org.junit.Assert.*;

import com.calrolin.bdarenaconnector.core.BDArenaConnectorAdapter;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.*;
import java.util.*;

import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

/** Fires each callback of a group on the observer's listener with sample values (7, true, "s"). */
@RunWith(RobolectricTestRunner.class)
public class ArenaListenerTest {

	/**
	 * Maps each Unity method name to the payload text of its last message; a later call with the
	 * same name overwrites the earlier payload.
	 */
	private final Map<String, String> sent = new HashMap<>();

	/** Expected: the Unity methods in callback-name order, without "Arena" + group. */
	private void fire(String group, String callbacks, String expected) throws Exception {
		// A fresh Unity activity is built for each call, and the observer is fetched through it.
		UnityPlayerActivity unity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		BDArenaConnectorAdapter listener = BDArenaConnectorObserver.getInstance(unity).getArenaListener();
		List<Method> methods = new ArrayList<>();
		// Only methods declared on BDArenaConnectorAdapter itself are taken, and the regex must
		// match the whole name.
		for (Method m : BDArenaConnectorAdapter.class.getDeclaredMethods())
			if (m.getName().matches(callbacks))
				methods.add(m);
		// getDeclaredMethods returns no defined order, so sorting by name and then by parameter
		// count fixes the call order; overloads with fewer parameters run first.
		methods.sort(Comparator.comparing(Method::getName).thenComparing(Method::getParameterCount));
		for (Method m : methods)
			m.invoke(listener, samples(m.getGenericParameterTypes()));
		List<String> names = new ArrayList<>();
		// Every Unity-tagged log line is read, and the prefix check keeps only messages sent to
		// BDArenaConnectorManager.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			int open = item.msg.indexOf('(');
			if (item.msg.startsWith("BDArenaConnectorManager.")) {
				// 24 is the length of BDArenaConnectorManager plus its dot, so this substring is
				// the method name; the text between the parentheses is the payload.
				names.add(item.msg.substring(24, open));
				sent.put(item.msg.substring(24, open), item.msg.substring(open + 1, item.msg.length() - 1));
			}
		}
		// Each word of expected is prefixed with Arena plus the group, so RoomJoined with group
		// Chat becomes ArenaChatRoomJoined. The empty group in leaderboardAndAchievementEvents
		// adds just Arena.
		assertEquals(expected.replaceAll("(\\w+)", "Arena" + group + "$1"), String.join(" ", names));
	}

	private static Object[] samples(Type[] types) throws Exception {
		Object[] values = new Object[types.length];
		for (int i = 0; i < types.length; i++)
			values[i] = sample(types[i]);
		return values;
	}

	/**
	 * A parameterized type such as a List becomes a mutable list holding one sample per type
	 * argument.
	 */
	private static Object sample(Type type) throws Exception {
		if (type instanceof ParameterizedType)
			return new ArrayList<>(Arrays.asList(samples(((ParameterizedType) type).getActualTypeArguments())));
		Class<?> c = (Class<?>) type;
		if (c.isPrimitive())
			return c == boolean.class ? (Object) true : 7; // widened to long or double as needed
		if (c == String.class)
			return "s";
		if (c.getName().contains(".core.")) // the connector that reports
			return null;
		// Other types, such as player data and errors, are built through a public constructor fed
		// with samples. That is why their fields read back as 7 or s.
		Constructor<?> k = c.getConstructors()[0];
		return k.newInstance(samples(k.getGenericParameterTypes()));
	}

	private JSONObject json(String method) throws Exception {
		return new JSONObject(sent.get("Arena" + method));
	}

	/**
	 * TreeSet sorts the keys, and they are joined with spaces so a payload's key set can be
	 * compared as one string.
	 */
	private static String keys(JSONObject o) {
		Set<String> keys = new TreeSet<>();
		o.keys().forEachRemaining(keys::add);
		return String.join(" ", keys);
	}

	/** Players and errors travel as JSON text inside the payload. */
	private static JSONObject nested(Object value) throws Exception {
		// The value's text is the assertion message, shown when it arrived as something other than
		// a JSON string.
		assertTrue(String.valueOf(value), value instanceof String);
		return new JSONObject((String) value);
	}

	@Test
	public void connectorEvents() throws Exception {
		fire("Connector", "arenaConnector.*", "AuthFailedForLocalPlayer AuthReceivedForLocalPlayer GetPlayerDataFailed"
				+ " GetPlayerDataSuccessfullyCompleted GetPlayersDataFailed GetPlayersDataSuccessfullyCompleted ProfileDidChangeForPlayer");
		// The auth payload carries alreadyMet, isOffline and playerData, and the nested player's
		// auid is the sample 7.
		JSONObject auth = json("ConnectorAuthReceivedForLocalPlayer");
		assertEquals("alreadyMet isOffline playerData", keys(auth));
		assertEquals(7, nested(auth.get("playerData")).getInt("auid"));
		// The players-data payload is a JSON array whose elements are player JSON strings.
		assertEquals(7, nested(new JSONArray(sent.get("ArenaConnectorGetPlayersDataSuccessfullyCompleted")).get(0)).getInt("auid"));
	}

	@Test
	public void chatEvents() throws Exception {
		fire("Chat", "arenaChat.*", "ConnectionDidClose ConnectionEstabilished ConnectionFailed"
				+ " MessageFailedToSendBecauseLocalPlayerIsIgnoredByTargetPlayer MessageSuccessfullySentInRoom"
				+ " MessageSuccessfullySentToPlayer NewMessageReceivedInRoomFromPlayer NewPrivateMessageReceivedFromPlayer"
				+ " NumberOfPlayersGlobal NumberOfPlayersInRoom PlayerJoinedRoom PlayerLeftRoom PlayersListReceivedForRoom"
				+ " RequestDidFail RoomAlreadyJoined RoomJoined RoomLeft RoomsListReceived RoomsListReceivedForPlayer"
				+ " StatusReceivedForPlayer");
		JSONObject joined = json("ChatRoomJoined");
		assertEquals("numberOfPlayers players roomName", keys(joined));
		assertEquals(7, nested(joined.getJSONArray("players").get(0)).getInt("auid"));
		// Single-value callbacks send bare text: the room name s and the auid 7.
		assertEquals("s 7", sent.get("ArenaChatRoomLeft") + " " + sent.get("ArenaChatMessageSuccessfullySentToPlayer"));
		// The payload text is compared exactly, so key order matters here.
		assertEquals("{\"rooms\":[\"s\"],\"playerAuid\":7}", sent.get("ArenaChatRoomsListReceivedForPlayer"));
	}

	@Test
	public void playAndChallengeEvents() throws Exception {
		fire("Play", "arenaPlay.*", "AlreadyRegisteredToTable ChallengeCancellationFailed ChallengeCancellationSuccessfullyCompleted"
				+ " ChallengeCancelled ChallengeCreationFailed ChallengeCreationSuccessfullyCompleted ChallengeInvitationReceivedFromPlayer"
				+ " ChallengeSuccessfullyLeft ConnectionDidClose ConnectionEstabilished ConnectionFailed DidRemoveTable"
				+ " InvitationAcceptanceToChallengeDidFail InvitationRefusalToChallengeDidFail InvitationToChallengeAcceptedByPlayer"
				+ " InvitationToChallengeRefusedByPlayer InvitationToChallengeSuccessfullyAccepted"
				+ " InvitationToChallengeSuccessfullyRefused LeaveChallengeDidFail LeaveMatchWithIdDidFail"
				+ " LocalPlayerDidLoginFromDifferentDevice MatchDidStart MatchSuccessfullyLeft MessageSuccessfullySentInMatch"
				+ " MessageSuccessfullySentInMatchToPlayer NewMessageReceivedInMatch NotRegisteredToTable ParamReceivedForTable"
				+ " PlayerLeftChallenge PlayerLeftMatch PlayersListReceived PlayersListReceivedForMatch ReadyToStartChallenge"
				+ " RegistrationToTableSuccessfullyCompleted RequestDidFail StartChallengeDidFail StatusReceivedForPlayer"
				+ " TablesListReceived UnregistrationFailedFromTable UnregistrationSuccessfullyCompletedFromTable");
		JSONObject invitation = json("PlayChallengeInvitationReceivedFromPlayer");
		assertEquals("challengeId challengeName matchId organizer param players", keys(invitation));
		assertEquals(7, nested(invitation.get("organizer")).getInt("auid"));
		// Errors arrive as nested JSON strings whose code is the sample 7.
		assertEquals(7, nested(json("PlayLeaveMatchWithIdDidFail").get("error")).getInt("code"));
		assertEquals("matchId message toPlayerAuid", keys(json("PlayMessageSuccessfullySentInMatchToPlayer")));
	}

	@Test
	public void leaderboardAndAchievementEvents() throws Exception {
		fire("", "arena(Leaderboards|Achievements).*", "AchievementsLoadAchievementsDidFail"
				+ " AchievementsLoadAchievementsSuccessfullyCompleted AchievementsReportAchievementDidFail"
				+ " AchievementsReportAchievementSuccessfullyCompleted LeaderboardsGetLeaderboardsDidFail"
				+ " LeaderboardsGetLeaderboardsSuccessfullyCompleted LeaderboardsGetScoreForLeaderboardDidFail"
				+ " LeaderboardsGetScoreForLeaderboardSuccessfullyCompleted LeaderboardsGetScoreForPlayerDidFail"
				+ " LeaderboardsGetScoreForPlayerSuccessfullyCompleted LeaderboardsPostScoreSuccessfullyCompleted"
				+ " LeaderboardsPostScoreToLeaderboardDidFail LeaderboardsSetHighscoreSuccessfullyCompleted"
				+ " LeaderboardsSetHighscoreToLeaderboardDidFail LeaderboardsSetScoreSuccessfullyCompleted"
				+ " LeaderboardsSetScoreToLeaderboardDidFail");
		assertEquals("leaderboardId newScore placement postedScore", keys(json("LeaderboardsPostScoreSuccessfullyCompleted")));
		JSONObject score = nested(json("LeaderboardsGetScoreForLeaderboardSuccessfullyCompleted").getJSONArray("scores").get(0));
		assertEquals(7, nested(score.get("playerData")).getInt("auid"));
		assertEquals("auid error leaderboardId", keys(json("LeaderboardsGetScoreForPlayerDidFail")));
	}

	@Test
	public void pushEvents() throws Exception {
		fire("Push", "arenaPush.*", "GetSubcriptionsDidFail GetSubcriptionsDidSucceed RegisterDeviceDidSucceed"
				+ " RegisterDeviceTokenDidFail SendPushToChannelDidFail SendPushToChannelDidSucceed SendPushToPlayerDidFail"
				+ " SendPushToPlayerDidSucceed SubscriptionToChannelDidFail SubscriptionToChannelDidSucceed"
				+ " UnsubscriptionFromChannelDidFail UnsubscriptionFromChannelDidSucceed");
		assertEquals(7, nested(json("PushRegisterDeviceTokenDidFail").get("error")).getInt("code"));
		assertEquals("{\"channels\":[\"s\"]}", sent.get("ArenaPushGetSubcriptionsDidSucceed"));
		assertEquals("channelName didSubscribe", keys(json("PushUnsubscriptionFromChannelDidSucceed")));
	}

	@Test
	public void ghostOverEvents() throws Exception {
		// The group includes AdvConnectorGhostOver so the expected names become
		// ArenaAdvConnectorGhostOver plus each word.
		fire("AdvConnectorGhostOver", "arenaAdvConnectorGhostOver.*", "DidBreak DidChangeMuteState DidFailToReceiveAd"
				+ " DidReachCompletion DidStartPlaybackAd DidUpdateAdPlaybackTime PauseOnUnsupportedOrientationTimedOut ReadyToPlay");
		assertEquals("{\"duration\":7,\"playbackTime\":7}", sent.get("ArenaAdvConnectorGhostOverDidUpdateAdPlaybackTime"));
		// Here the failure payload carries code as a top-level field rather than inside a nested
		// error string.
		assertEquals(7, json("AdvConnectorGhostOverDidFailToReceiveAd").getInt("code"));
	}
}
