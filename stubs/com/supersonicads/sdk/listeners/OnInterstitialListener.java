// Stand-in for the Supersonic SDK's com.supersonicads.sdk.listeners.OnInterstitialListener: no ad
// network is reached here.
package com.supersonicads.sdk.listeners;

public interface OnInterstitialListener {

	void onInterstitialInitSuccess();

	void onInterstitialInitFail(String description);

	void onInterstitialAvailability(boolean available);

	void onInterstitialShowSuccess();

	void onInterstitialShowFail(String description);

	void onInterstitialAdClicked();

	void onInterstitialAdClosed();
}
