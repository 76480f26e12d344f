// Stand-in for the Arena game-services SDK (no server here): a match; it holds what it is given.
package com.calrolin.bdarenaconnector.data;

import java.util.List;

public class BDArenaMatchData {

	private int matchID, maxPlayers;
	private String tableID, tableReferenceName, params;
	private List<BDArenaPlayerData> players;

	public BDArenaMatchData(int matchID, String tableID, String tableReferenceName, int maxPlayers, String params, List<BDArenaPlayerData> players) {
		this.matchID = matchID; this.tableID = tableID; this.tableReferenceName = tableReferenceName; this.maxPlayers = maxPlayers;
		this.params = params; this.players = players;
	}

	public int getMatchID() { return matchID; }
	public String getTableID() { return tableID; }
	public String getTableReferenceName() { return tableReferenceName; }
	public int getMaxPlayers() { return maxPlayers; }
	public String getParams() { return params; }
	public List<BDArenaPlayerData> getPlayers() { return players; }
}
