// Stand-in for the Arena game-services SDK (no server here): a chat room; it holds what it is given.
package com.calrolin.bdarenaconnector.data;

public class BDArenaRoomData {

	private int numberOfPlayers;
	private String name, param;

	public BDArenaRoomData(int numberOfPlayers, String name, String param) {
		this.numberOfPlayers = numberOfPlayers; this.name = name; this.param = param;
	}

	public int getNumberOfPlayers() { return numberOfPlayers; }
	public String getName() { return name; }
	public String getParam() { return param; }
}
