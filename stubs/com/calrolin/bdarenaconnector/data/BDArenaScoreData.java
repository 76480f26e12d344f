// Stand-in for the Arena game-services SDK (no server here): a player's score on a leaderboard; it holds what it is given.
package com.calrolin.bdarenaconnector.data;

public class BDArenaScoreData {

	private int leaderboardId, score;
	private BDArenaPlayerData playerData;

	public BDArenaScoreData(int leaderboardId, int score, BDArenaPlayerData playerData) {
		this.leaderboardId = leaderboardId; this.score = score; this.playerData = playerData;
	}

	public int getLeaderboardId() { return leaderboardId; }
	public int getScore() { return score; }
	public BDArenaPlayerData getPlayerData() { return playerData; }
}
