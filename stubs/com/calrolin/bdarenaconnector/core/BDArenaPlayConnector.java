// Stand-in for the Arena game-services SDK (no server here): the connection to Arena play (tables,
// matches, challenges). The project only receives it in callbacks, so it has no members.
package com.calrolin.bdarenaconnector.core;

public class BDArenaPlayConnector {
}
