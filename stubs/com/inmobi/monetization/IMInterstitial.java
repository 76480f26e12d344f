// Stand-in for the InMobi SDK's com.inmobi.monetization.IMInterstitial: no ad network is reached
// here. A load with a non-empty app id is answered at once with a plain test ad (state READY), an
// empty or null one with a failure; show reports the ad shown, then closed.
package com.inmobi.monetization;

import android.app.Activity;

public class IMInterstitial {

	public enum State {
		INIT, READY, ACTIVE
	}

	private final String appId;
	private IMInterstitialListener listener;
	private State state = State.INIT;

	public IMInterstitial(Activity activity, String appId) {
		this.appId = appId;
	}

	public void setIMInterstitialListener(IMInterstitialListener listener) {
		this.listener = listener;
	}

	public void loadInterstitial() {
		if (appId == null || appId.isEmpty()) {
			listener.onInterstitialFailed(this, IMErrorCode.INVALID_REQUEST);
		} else {
			state = State.READY;
			listener.onInterstitialLoaded(this);
		}
	}

	public State getState() {
		return state;
	}

	public void show() {
		state = State.ACTIVE;
		listener.onShowInterstitialScreen(this);
		state = State.INIT;
		listener.onDismissInterstitialScreen(this);
	}

	public void stopLoading() {
		// Loads are answered at once, so no load is ever in progress to stop.
	}
}
