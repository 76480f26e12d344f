// Stand-in for the Arena game-services SDK (no server here): the observer base class of
// BDArenaConnector events. Every callback does nothing unless a subclass overrides it.
package com.calrolin.bdarenaconnector.core;

import com.calrolin.bdarenaconnector.data.BDArenaAchievementData;
import com.calrolin.bdarenaconnector.data.BDArenaLeaderboardData;
import com.calrolin.bdarenaconnector.data.BDArenaMatchData;
import com.calrolin.bdarenaconnector.data.BDArenaPlayerData;
import com.calrolin.bdarenaconnector.data.BDArenaRoomData;
import com.calrolin.bdarenaconnector.data.BDArenaScoreData;
import com.calrolin.bdarenaconnector.data.BDArenaTableData;
import com.calrolin.bdarenaconnector.exception.BDArenaError;

import java.util.ArrayList;
import java.util.List;

public class BDArenaConnectorAdapter {
	public void arenaConnectorAuthReceivedForLocalPlayerWithData(BDArenaPlayerData localPlayerData, boolean alreadyMet, boolean isOffline) {}
	public void arenaConnectorAuthFailedForLocalPlayerWithError(BDArenaError error) {}
	public void arenaConnectorProfileDidChangeForPlayer(BDArenaPlayerData playerData) {}
	public void arenaConnectorGetPlayerDataSuccessfullyCompletedWithData(BDArenaPlayerData playerData) {}
	public void arenaConnectorGetPlayerDataFailedWithError(BDArenaError error) {}
	public void arenaConnectorGetPlayersDataSuccessfullyCompletedWithArray(List<BDArenaPlayerData> players) {}
	public void arenaConnectorGetPlayersDataFailedWithError(BDArenaError error) {}
	public void arenaChatRequestDidFail(BDArenaError withError) {}
	public void arenaChatConnectionDidClose() {}
	public void arenaChatConnectionEstabilished() {}
	public void arenaChatConnectionFailedWithError(BDArenaError error) {}
	public void arenaChatRoomJoined(String roomName, int numberOfPlayers, ArrayList<BDArenaPlayerData> players) {}
	public void arenaChatRoomLeft(String roomName) {}
	public void arenaChatRoomAlreadyJoined(String roomName) {}
	public void arenaChatPlayerJoinedRoom(BDArenaPlayerData player, String roomName) {}
	public void arenaChatPlayerLeftRoom(BDArenaPlayerData player, String roomName) {}
	public void arenaChatMessageSuccessfullySentInRoom(String roomName) {}
	public void arenaChatMessageSuccessfullySentToPlayer(int destAuid) {}
	public void arenaChatMessageFailedToSendBecauseLocalPlayerIsIgnoredByPlayerWithAuid(int targetAuid) {}
	public void arenaChatNewMessageReceivedInRoomFromPlayer(String msg, String roomName, BDArenaPlayerData playerData) {}
	public void arenaChatNewPrivateMessageReceivedFromPlayer(String msg, BDArenaPlayerData playerData) {}
	public void arenaChatRoomsListReceived(ArrayList<BDArenaRoomData> rooms) {}
	public void arenaChatRoomsListReceivedForPlayer(ArrayList<BDArenaRoomData> rooms, int playerAuid) {}
	public void arenaChatPlayersListReceivedForRoom(String roomName, ArrayList<BDArenaPlayerData> players) {}
	public void arenaChatNumberOfPlayersInRoom(int numberOfPlayers, String roomName) {}
	public void arenaChatNumberOfPlayersGlobal(int numberOfPlayers) {}
	public void arenaChatStatusReceivedForPlayerWithAuid(int playerAuid, int status) {}
	public void arenaPlayRequestDidFail(BDArenaPlayConnector playConnector, BDArenaError withError) {}
	public void arenaPlayConnectionDidClose() {}
	public void arenaPlayConnectionEstablished() {}
	public void arenaPlayConnectionFailed(BDArenaError error) {}
	public void arenaPlayTablesListReceived(BDArenaPlayConnector connector, List<BDArenaTableData> tables, int activeMatches, int activePlayers) {}
	public void arenaPlayParamReceivedForTable(BDArenaPlayConnector connector, String param, String tableId) {}
	public void arenaPlayRegistrationToTableSuccessfullyCompleted(BDArenaPlayConnector connector, String tableId, String matchId) {}
	public void arenaPlayAlreadyRegisteredToTable(BDArenaPlayConnector connector, String tableId) {}
	public void arenaPlayUnregistrationSuccessfullyCompletedFromTable(BDArenaPlayConnector connector, String tableId) {}
	public void arenaPlayUnregistrationFailedFromTable(BDArenaPlayConnector connector, String tableId) {}
	public void arenaPlayNotRegisteredToTable(BDArenaPlayConnector connector, String tableId) {}
	public void arenaPlayPlayersListReceived(BDArenaPlayConnector connector, List<BDArenaPlayerData> players, String tableId) {}
	public void arenaPlayMessageSuccessfullySentInMatch(BDArenaPlayConnector connector, String message, int matchId) {}
	public void arenaPlayNewMessageReceivedInMatch(BDArenaPlayConnector connector, String msg, BDArenaPlayerData fromPlayer, int matchId) {}
	public void arenaPlayMatchDidStart(BDArenaPlayConnector connector, BDArenaMatchData matchInfo) {}
	public void arenaPlayMessageSuccessfullySentInMatch(BDArenaPlayConnector connector, String message, int toPlayerAuid, int matchId) {}
	public void arenaPlayMatchSuccessfullyLeft(BDArenaPlayConnector connector, int matchId) {}
	public void arenaPlayLeaveMatchWithIdDidFailWithError(BDArenaPlayConnector connector, int matchId, BDArenaError error) {}
	public void arenaPlayPlayerLeftMatch(BDArenaPlayConnector connector, int playerAuid, int matchId) {}
	public void arenaPlayPlayersListReceivedForMatch(BDArenaPlayConnector connector, List<BDArenaPlayerData> players, int matchId) {}
	public void arenaPlayChallengeCreationSuccessfullyCompleted(BDArenaPlayConnector connector, String challengeId, String challengeName, String param, List<BDArenaPlayerData> players, int matchId) {}
	public void arenaPlayChallengeCreationFailed(BDArenaPlayConnector connector, BDArenaError error) {}
	public void arenaPlayChallengeCancellationSuccessfullyCompleted(BDArenaPlayConnector connector, String challengeId) {}
	public void arenaPlayChallengeCancellationFailed(BDArenaPlayConnector connector, String challengeId, BDArenaError error) {}
	public void arenaPlayChallengeCancelled(BDArenaPlayConnector connector, String challengeId, int reason) {}
	public void arenaPlayChallengeInvitationReceivedFromPlayer(BDArenaPlayConnector connector, BDArenaPlayerData organizer, String challengeId, String challengeName, String param, List<BDArenaPlayerData> players, int matchId) {}
	public void arenaPlayPlayerLeftChallenge(BDArenaPlayConnector connector, int playerAuid, String challengeId) {}
	public void arenaPlayLeaveChallengeDidFail(BDArenaPlayConnector connector, String challengeId, BDArenaError error) {}
	public void arenaPlayChallengeSuccessfullyLeft(BDArenaPlayConnector connector, String challengeId) {}
	public void arenaPlayInvitationToChallengeRefusedByPlayer(BDArenaPlayConnector connector, String challengeId, int playerAuid) {}
	public void arenaPlayInvitationToChallengeAcceptedByPlayer(BDArenaPlayConnector connector, String challengeId, int playerAuid) {}
	public void arenaPlayInvitationToChallengeSuccessfullyRefused(BDArenaPlayConnector connector, String challengeId) {}
	public void arenaPlayInvitationRefusalToChallengeDidFail(BDArenaPlayConnector connector, String challengeId, BDArenaError error) {}
	public void arenaPlayInvitationToChallengeSuccessfullyAccepted(BDArenaPlayConnector connector, String challengeId) {}
	public void arenaPlayInvitationAcceptanceToChallengeDidFail(BDArenaPlayConnector connector, String challengeId, BDArenaError error) {}
	public void arenaPlayReadyToStartChallenge(BDArenaPlayConnector connector, String challengeId, String challengeName, int matchId, String param, List<BDArenaPlayerData> players, BDArenaPlayerData organizer) {}
	public void arenaPlayStartChallengeDidFail(BDArenaPlayConnector connector, String challengeId, BDArenaError error) {}
	public void arenaPlayStatusReceivedForPlayer(BDArenaPlayConnector connector, int status, int playerAuid) {}
	public void arenaPlayLocalPlayerDidLoginFromDifferentDevice() {}
	public void arenaPlayDidRemoveTableTableWithId(BDArenaPlayConnector connector, String tableID) {}
	public void arenaLeaderboardsGetLeaderboardsDidFailWithError(BDArenaError error) {}
	public void arenaLeaderboardsGetLeaderboardsSuccessfullyCompletedWithArray(List<BDArenaLeaderboardData> leaderboardsArray) {}
	public void arenaLeaderboardsPostScoreToLeaderboardWithIdDidFailWithError(int leaderboardId, BDArenaError error) {}
	public void arenaLeaderboardsPostScoreSuccessfullyCompletedToLeaderboardWithId(int leaderboardId, int postedScore, int newScore, int placement) {}
	public void arenaLeaderboardsSetScoreToLeaderboardWithIdDidFailWithError(int leaderboardId, BDArenaError error) {}
	public void arenaLeaderboardsSetScoreSuccessfullyCompletedToLeaderboardWithId(int leaderboardId, int score, int placement) {}
	public void arenaLeaderboardsSetHighscoreToLeaderboardWithIdDidFailWithError(int leaderboardId, BDArenaError error) {}
	public void arenaLeaderboardsSetHighscoreSuccessfullyCompletedToLeaderboardWithId(int leaderboardId, int oldHighscore, int score, int placement, boolean didOverwrite) {}
	public void arenaLeaderboardsGetScoreForLeaderboardWithIdDidFailWithError(int leaderboardId, BDArenaError error) {}
	public void arenaLeaderboardsGetScoreForLeaderboardWithIdSuccessfullyCompletedWithArray(int leaderboardId, List<BDArenaScoreData> scoresArray) {}
	public void arenaLeaderboardsGetScoreForPlayerWithAuidDidFailWithError(int auid, int leaderboardId, BDArenaError error) {}
	public void arenaLeaderboardsGetScoreForPlayerWithAuidSuccessfullyCompleted(int auid, int score, int placement, BDArenaPlayerData playerData, int leaderboardId) {}
	public void arenaAchievementsLoadAchievementsDidFailWithError(BDArenaError error) {}
	public void arenaAchievementsLoadAchievementsSuccessfullyCompletedWithData(List<BDArenaAchievementData> achievementsArray) {}
	public void arenaAchievementsReportAchievementDidFailWithError(BDArenaError error, int achievementId) {}
	public void arenaAchievementsReportAchievementSuccessfullyCompletedWithData(BDArenaAchievementData node) {}
	public void arenaPushRegisterDeviceTokenDidFail(BDArenaPush pushConnector, String regID, BDArenaError error) {}
	public void arenaPushRegisterDeviceDidSucceed(BDArenaPush pushConnector, String regID) {}
	public void arenaPushSubscriptionToChannelDidFail(BDArenaPush pushConnector, String channelName, BDArenaError error) {}
	public void arenaPushSubscriptionToChannelDidSucceed(BDArenaPush pushConnector, String channelName, boolean alreadySubscribed) {}
	public void arenaPushUnsubscriptionFromChannelDidFail(BDArenaPush pushConnector, String channelName, BDArenaError error) {}
	public void arenaPushUnsubscriptionFromChannelDidSucceed(BDArenaPush pushConnector, String channelName, boolean didSubscribe) {}
	public void arenaPushGetSubcriptionsDidFail(BDArenaPush pushConnector, BDArenaError error) {}
	public void arenaPushGetSubcriptionsDidSucceed(BDArenaPush pushConnector, List<String> channels) {}
	public void arenaPushSendPushToPlayerDidFail(BDArenaPush pushConnector, String pushIdentifier, int targetPlayerAuid, BDArenaError error) {}
	public void arenaPushSendPushToPlayerDidSucceed(BDArenaPush pushConnector, String pushIdentifier, int targetPlayerAuid) {}
	public void arenaPushSendPushToChannelDidFail(BDArenaPush pushConnector, String pushIdentifier, String channelName, BDArenaError error) {}
	public void arenaPushSendPushToChannelDidSucceed(BDArenaPush pushConnector, String pushIdentifier, String channelName) {}
	public void arenaAdvConnectorGhostOverDidFailToReceiveAd(BDArenaError error) {}
	public void arenaAdvConnectorGhostOverReadyToPlay() {}
	public void arenaAdvConnectorGhostOverDidStartPlaybackAd(long duration) {}
	public void arenaAdvConnectorGhostOverDidUpdateAdPlaybackTime(long playbackTime, long duration) {}
	public void arenaAdvConnectorGhostOverDidReachCompletion(long playbackTime) {}
	public void arenaAdvConnectorGhostOverDidBreak(long playbackTime) {}
	public void arenaAdvConnectorGhostOverPauseOnUnsupportedOrientationTimedOut(long timeout) {}
	public void arenaAdvConnectorGhostOverDidChangeMuteState(boolean isMuted) {}
}
