// Stand-in for the Arena game-services SDK (no server here): its log, written to the Android log when enabled.
package com.calrolin.bdarenaconnector.utils;

import android.util.Log;

public class BDLogger {

	public static void d(String tag, String message, boolean enabled) {
		if (enabled)
			Log.d(tag, message);
	}
}
