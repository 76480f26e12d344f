// Stand-in for the legacy AdMob mediation contract CustomEventBannerListener: no ad network is
// reached here. The mediation SDK implements it; the banner adapters call it.
package com.google.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener {

	void onReceivedAd(View view);

	void onFailedToReceiveAd();

	void onClick();

	void onDismissScreen();
}
