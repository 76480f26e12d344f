// Stand-in for Google Analytics: nothing is sent; it only hands out its logger.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;
	private final Logger logger = new Logger() {
		@Override
		public void setLogLevel(int level) {
			Log.i("GoogleAnalytics", "log level " + level);
		}
	};

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null)
			instance = new GoogleAnalytics();
		return instance;
	}

	public Logger getLogger() {
		return logger;
	}
}
