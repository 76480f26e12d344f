// Stand-in for the AdMarvel SDK's com.admarvel.android.ads.AdMarvelUtils: no ad network is reached
// here. It holds the SDK's enums and its logging switch: with logging on, the SDK stand-ins log
// under the tag "AdMarvel".
package com.admarvel.android.ads;

import android.util.Log;

public class AdMarvelUtils {

	public enum ErrorReason {
		SITE_ID_OR_PARTNER_ID_NOT_PRESENT
	}

	public enum SDKAdNetwork {
		ADMARVEL
	}

	private static boolean logging = false;

	public static void enableLogging(boolean enable) {
		logging = enable;
	}

	static void log(String message) {
		if (logging)
			Log.d("AdMarvel", message);
	}
}
