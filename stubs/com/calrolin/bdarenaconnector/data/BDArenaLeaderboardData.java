// Stand-in for the Arena game-services SDK (no server here): a leaderboard; it holds what it is given.
package com.calrolin.bdarenaconnector.data;

public class BDArenaLeaderboardData {

	private int leaderboardId;
	private String leaderboardTitle;

	public BDArenaLeaderboardData(int leaderboardId, String leaderboardTitle) {
		this.leaderboardId = leaderboardId; this.leaderboardTitle = leaderboardTitle;
	}

	public int getLeaderboardId() { return leaderboardId; }
	public String getLeaderboardTitle() { return leaderboardTitle; }
}
