// Stand-in for the Arena game-services SDK (no server here): the connector's settings, read from the
// connector's one state. The ad console log is on while running in sandbox.
package com.calrolin.bdarenaconnector.core;

public class BDArenaSettings {

	public static boolean isRunInSandbox() {
		return BDArenaConnectorCore.getInstance() != null && BDArenaConnectorCore.getInstance().sandbox;
	}

	public static boolean isEnabledArenaAdvConsoleLog() {
		return isRunInSandbox();
	}
}
