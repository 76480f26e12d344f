// Stand-in for the AdMarvel SDK's com.admarvel.android.ads.AdMarvelAd: no ad network is reached
// here. It is the plain test ad an interstitial request answers with, for its site id.
package com.admarvel.android.ads;

public class AdMarvelAd {

	final String siteId;

	AdMarvelAd(String siteId) {
		this.siteId = siteId;
	}
}
