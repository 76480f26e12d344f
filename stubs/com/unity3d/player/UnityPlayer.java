// Stand-in for Unity's player (com.unity3d.player.UnityPlayer): no engine runs here. While a
// player exists, UnitySendMessage writes the message to the log under the tag "Unity"; while none
// does, it throws UnsatisfiedLinkError, as the native call does without the engine loaded.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

	private static UnityPlayer running = null;

	public UnityPlayer(Activity activity) {
		running = this;
	}

	public void quit() {
		if (running == this)
			running = null;
	}

	public static void UnitySendMessage(String gameObject, String method, String message) {
		if (running == null)
			throw new UnsatisfiedLinkError("UnitySendMessage: no Unity player is running");
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
