// Stand-in for the Arena game-services SDK (no server here): the device's network state.
package com.calrolin.bdarenaconnector.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class BDConnectivity {

	private static NetworkInfo activeNetwork(Context context) {
		return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
	}

	/** "wifi", "wwan" (any other network) or "not_reachable". */
	public static String getNetworkStatus(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null || !info.isConnected())
			return "not_reachable";
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "wwan";
	}

	/** The mobile network's technology (e.g. "LTE"), "" when not on a mobile network. */
	public static String getRadioAccessTechnology(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE ? info.getSubtypeName() : "";
	}
}
