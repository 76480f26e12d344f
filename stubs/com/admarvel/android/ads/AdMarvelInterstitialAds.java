// Stand-in for the AdMarvel SDK's com.admarvel.android.ads.AdMarvelInterstitialAds: no ad network is
// reached here. A request with a non-empty site id is answered at once with a plain test ad, an
// empty or null one with the failure callback; displaying an ad that arrived reports it shown,
// then closed.
package com.admarvel.android.ads;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class AdMarvelInterstitialAds {

	public interface AdMarvelInterstitialAdListener {
		void onAdMarvelVideoActivityLaunched(AdMarvelVideoActivity activity);

		void onAdmarvelActivityLaunched(AdMarvelActivity activity);

		void onClickInterstitialAd(String clickUrl);

		void onCloseInterstitialAd();

		void onFailedToReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork network, String publisherId,
				int errorCode, AdMarvelUtils.ErrorReason reason);

		void onInterstitialDisplayed();

		void onReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork network, String publisherId,
				AdMarvelAd ad);

		void onRequestInterstitialAd();
	}

	private static AdMarvelInterstitialAdListener listener;

	public AdMarvelInterstitialAds(Context context, int textBackgroundColor, int textBorderColor,
			int textFontColor, int textHighlightBackgroundColor) {
	}

	public static void setListener(AdMarvelInterstitialAdListener listener) {
		AdMarvelInterstitialAds.listener = listener;
	}

	public void requestNewInterstitialAd(Context context, Map<String, Object> targetParams,
			String partnerId, String siteId, Activity activity) {
		AdMarvelUtils.log("requestNewInterstitialAd site " + siteId + " " + targetParams);
		listener.onRequestInterstitialAd();
		AdMarvelUtils.SDKAdNetwork network = AdMarvelUtils.SDKAdNetwork.ADMARVEL;
		if (siteId == null || siteId.isEmpty()) {
			AdMarvelUtils.ErrorReason reason = AdMarvelUtils.ErrorReason.SITE_ID_OR_PARTNER_ID_NOT_PRESENT;
			listener.onFailedToReceiveInterstitialAd(network, partnerId, reason.ordinal(), reason);
		} else {
			listener.onReceiveInterstitialAd(network, partnerId, new AdMarvelAd(siteId));
		}
	}

	public boolean displayInterstitial(Activity activity, AdMarvelUtils.SDKAdNetwork network,
			String publisherId, AdMarvelAd ad) {
		if (ad == null)
			return false;
		AdMarvelUtils.log("displayInterstitial site " + ad.siteId);
		listener.onInterstitialDisplayed();
		listener.onCloseInterstitialAd();
		return true;
	}
}
