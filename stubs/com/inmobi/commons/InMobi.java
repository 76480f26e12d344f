// Stand-in for the InMobi SDK's com.inmobi.commons.InMobi: no ad network is reached here.
// initialize only logs the app id it is given.
package com.inmobi.commons;

import android.app.Activity;
import android.util.Log;

public class InMobi {

	public static void initialize(Activity activity, String appId) {
		Log.d("InMobi", "initialize " + appId);
	}
}
