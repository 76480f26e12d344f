// Stand-in for the Arena game-services SDK (no server here): a play table; it holds what it is given.
package com.calrolin.bdarenaconnector.data;

public class BDArenaTableData {

	private String tableID, symbolicName, referenceName, params;
	private int maxPlayers, registeredPlayers;
	private boolean alreadyRegistered;

	public BDArenaTableData(String tableID, String symbolicName, String referenceName, int maxPlayers, int registeredPlayers, boolean alreadyRegistered, String params) {
		this.tableID = tableID; this.symbolicName = symbolicName; this.referenceName = referenceName; this.maxPlayers = maxPlayers;
		this.registeredPlayers = registeredPlayers; this.alreadyRegistered = alreadyRegistered; this.params = params;
	}

	public String getTableID() { return tableID; }
	public String getSymbolicName() { return symbolicName; }
	public String getReferenceName() { return referenceName; }
	public int getMaxPlayers() { return maxPlayers; }
	public int getRegisteredPlayers() { return registeredPlayers; }
	public boolean isAlreadyRegistered() { return alreadyRegistered; }
	public String getParams() { return params; }
}
