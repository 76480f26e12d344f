/*
 * Runs an AdMarvel interstitial through the mediation custom-event interstitial interface.
 * requestInterstitialAd stores the activity, listener and site id, builds AdMarvelInterstitialAds
 * and requests an ad with a targeting map. The listener is registered statically for every
 * AdMarvel interstitial. onReceiveInterstitialAd caches the network, publisher id and ad, which
 * showInterstitial later passes back to displayInterstitial. The launch callbacks keep whichever
 * ad activity opened, so that onCloseInterstitialAd can finish it before reporting the dismissal.
 */
package com.DortaVel.AdsMediation;

import android.app.Activity;
import android.util.Log;

import com.DortaVel.VersionChecker.GetVersion;
import com.admarvel.android.ads.AdMarvelActivity;
import com.admarvel.android.ads.AdMarvelAd;
import com.admarvel.android.ads.AdMarvelInterstitialAds;
import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.AdMarvelVideoActivity;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.HashMap;
import java.util.Map;

public class LumataIntestitial implements CustomEventInterstitial,
		AdMarvelInterstitialAds.AdMarvelInterstitialAdListener {

	private Activity activity;
	private String siteId;
	private CustomEventInterstitialListener listener;

	private AdMarvelInterstitialAds interstitialAd;
	private AdMarvelActivity adMarvelActivity = null;
	private AdMarvelVideoActivity adMarvelVideoActivity = null;

	/**
	 * These three fields are filled only by onReceiveInterstitialAd and stay null until an ad
	 * arrives.
	 */
	private AdMarvelAd adMarvelAd;
	private AdMarvelUtils.SDKAdNetwork sdkAdNetwork;
	private String publisherId;

	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener listener,
			Activity activity, String label, String serverParameter,
			MediationAdRequest mediationAdRequest, Object customEventExtra) {
		this.activity = activity;
		this.listener = listener;
		this.siteId = serverParameter;
		interstitialAd = new AdMarvelInterstitialAds(activity, 0, 7499117, 0xff00,
				0);

		Map<String, Object> targetParams = new HashMap<String, Object>();

		targetParams.put("KEYWORDS", "games, android, gioco");
		targetParams.put("APP_VERSION",
				GetVersion.GetCurrentVersion(activity));
		targetParams.put("APP_IDENTIFIER", activity.getPackageName());
		targetParams.put("ANDROID_ADVERTISING_ID_OPT_OUT", 1);

		// The listener is registered through a static call, not on interstitialAd itself.
		AdMarvelInterstitialAds.setListener(this);
		interstitialAd.requestNewInterstitialAd(activity, targetParams,
				"YOUR_PARTNER_ID",serverParameter, activity);

		Log.d("Ads", "Lumata onRequestInterstitialAD");
	}

	@Override
	public void destroy() {
		// Nothing is released here; mediation only receives onLeaveApplication.
		if (listener != null)
			listener.onLeaveApplication();
	}

	@Override
	public void showInterstitial() {
		if (interstitialAd != null) {
			Log.d("Ads", "Lumata: showInterstitial");
			// Showing before onReceiveInterstitialAd passes null network, publisher id and ad.
			interstitialAd.displayInterstitial(activity, sdkAdNetwork,
					publisherId, adMarvelAd);
		}
	}

	@Override
	public void onAdMarvelVideoActivityLaunched(AdMarvelVideoActivity videoActivity) {
		if (listener != null) {
			// The activity is recorded only when a listener exists, so without one, close cannot
			// finish it.
			adMarvelVideoActivity = videoActivity;
			listener.onPresentScreen();
		}
	}

	@Override
	public void onAdmarvelActivityLaunched(AdMarvelActivity adActivity) {
		if (listener != null) {
			adMarvelActivity = adActivity;
			listener.onPresentScreen();
		}
	}

	@Override
	public void onClickInterstitialAd(String arg0) {
		if (listener != null)
			listener.onLeaveApplication();
	}

	@Override
	public void onCloseInterstitialAd() {
		Log.d("Ads", "Lumata: onCloseInterstitialAd");
		// The standard ad activity is checked first, and only one activity is finished per close;
		// the reference is cleared so that a repeated close does not finish it again.
		if (adMarvelActivity != null) {
			adMarvelActivity.finish();
			adMarvelActivity = null;
		} else if (adMarvelVideoActivity != null) {
			adMarvelVideoActivity.finish();
			adMarvelVideoActivity = null;
		}
		if (listener != null)
			listener.onDismissScreen();
	}

	@Override
	public void onFailedToReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork arg0, String arg1,
			int arg2, AdMarvelUtils.ErrorReason arg3) {
		if (listener != null)
			listener.onFailedToReceiveAd();
	}

	@Override
	public void onInterstitialDisplayed() {
	}

	@Override
	public void onReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork network, String publisherId,
			AdMarvelAd ad) {
		adMarvelAd = ad;
		sdkAdNetwork = network;
		// The parameter shadows the field, so this. is required to store it.
		this.publisherId = publisherId;
		Log.d("Ads", "Lumata onReceiveInterstitialAd");
		// There is no null check here, unlike the other callbacks.
		listener.onReceivedAd();
	}

	@Override
	public void onRequestInterstitialAd() {
		Log.d("Ads", "Lumata: onRequestInterstitialAd");
	}

}
