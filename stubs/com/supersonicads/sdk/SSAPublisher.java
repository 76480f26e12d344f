// Stand-in for the Supersonic SDK's com.supersonicads.sdk.SSAPublisher: no ad network is reached
// here. initInterstitial with a non-empty app key is answered at once with a plain test ad (init
// success, then available), an empty or null one with an init failure; show reports the ad shown,
// then closed, and uses it up.
package com.supersonicads.sdk;

import android.app.Activity;
import android.util.Log;

import com.supersonicads.sdk.listeners.OnInterstitialListener;

import java.util.Map;

public class SSAPublisher {

	private OnInterstitialListener listener;
	private boolean available = false;

	SSAPublisher() {
	}

	public void initInterstitial(String appKey, String userId, Map<String, String> extraParameters,
			OnInterstitialListener listener) {
		this.listener = listener;
		if (appKey == null || appKey.isEmpty()) {
			listener.onInterstitialInitFail("no application key");
			return;
		}
		listener.onInterstitialInitSuccess();
		available = true;
		listener.onInterstitialAvailability(true);
	}

	public boolean isInterstitialAdAvailable() {
		return available;
	}

	public void showInterstitial() {
		if (!available) {
			listener.onInterstitialShowFail("no ad available");
			return;
		}
		available = false;
		listener.onInterstitialShowSuccess();
		listener.onInterstitialAdClosed();
	}

	public void onPause(Activity activity) {
		Log.d("Supersonic", "publisher paused");
	}

	public void onResume(Activity activity) {
		Log.d("Supersonic", "publisher resumed");
	}

	public void release(Activity activity) {
		listener = null;
		available = false;
	}
}
