// Stand-in for the legacy AdMob mediation contract CustomEventInterstitialListener: no ad network is
// reached here. The mediation SDK implements it; the interstitial adapters call it.
package com.google.ads.mediation.customevent;

public interface CustomEventInterstitialListener {

	void onReceivedAd();

	void onFailedToReceiveAd();

	void onPresentScreen();

	void onDismissScreen();

	void onLeaveApplication();
}
