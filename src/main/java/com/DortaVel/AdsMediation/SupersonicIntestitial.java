/*
 * Adapts Supersonic interstitials to the mediation custom-event interstitial interface. At API 21
 * and above, requestInterstitialAd fails at once and drops the activity. Otherwise it gets the
 * SSAPublisher for the activity, initializes interstitials with serverParameter and a time-based
 * user id, publishes itself in the static Instance and sets initDone. onInterstitialAvailability
 * is what reports success or failure to mediation. The static onPause, onResume and onDestroy
 * forward activity lifecycle events to the last published Instance's publisher, and destroy clears
 * initDone after releasing so the static onDestroy skips a second release.
 */
package com.DortaVel.AdsMediation;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.supersonicads.sdk.SSAFactory;
import com.supersonicads.sdk.SSAPublisher;
import com.supersonicads.sdk.listeners.OnInterstitialListener;

public class SupersonicIntestitial implements CustomEventInterstitial,
		OnInterstitialListener {

	private CustomEventInterstitialListener listener;

	SSAPublisher ssaPub;
	private Activity activity;
	/**
	 * Holds the adapter from the most recent successful request; each new request overwrites it.
	 */
	public static SupersonicIntestitial Instance = null;

	boolean initDone = false;

	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener listener,
			Activity activity, String label, String serverParameter,
			MediationAdRequest mediationAdRequest, Object customEventExtra) {
		Log.d("Ads", "Supersonic onRequestInterstitialAD");
		this.activity = activity;
		this.listener = listener;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			initDone = false;
			listener.onFailedToReceiveAd();
			// With activity null, the release condition in destroy is false.
			this.activity = null;
		} else {
			Log.d("Ads", "Supersonic onRequestInterstitialAD 2");

			// Instance of the SSA Publisher
			ssaPub = SSAFactory.getPublisherInstance(activity);

			// Initiate SSA Interstitial
			String userID = String.valueOf(System.currentTimeMillis());
			ssaPub.initInterstitial(serverParameter, userID, null, this);

			Instance = this;

			initDone = true;

			Log.d("Ads", "Supersonic onRequestInterstitialAD 3");
		}
	}

	@Override
	public void destroy() {
		Log.d("Ads", "Supersonic destroy");
		try {
			// Release runs only when initialisation happened on this adapter and an activity is
			// still held; initDone is then cleared so the static onDestroy does not release again.
			if (Instance != null && Instance.ssaPub != null
					&& activity != null && initDone) {
				ssaPub.release(activity);
				initDone = false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (listener != null)
			listener.onLeaveApplication();
	}

	@Override
	public void showInterstitial() {
		Log.d("Ads",
				"Supersonic showInterstitial "
						+ ssaPub.isInterstitialAdAvailable());
		// Availability is checked again at show time; if no ad is available, nothing is shown and
		// no callback is made.
		if (ssaPub.isInterstitialAdAvailable()) {
			ssaPub.showInterstitial();
		}
	}

	@Override
	public void onInterstitialAdClicked() {
		Log.d("Ads", "Supersonic onInterstitialAdClicked");
		listener.onLeaveApplication();
	}

	@Override
	public void onInterstitialAdClosed() {
		Log.d("Ads", "Supersonic: onInterstitialAdClosed");
		if (listener != null)
			listener.onDismissScreen();
	}

	@Override
	public void onInterstitialAvailability(boolean available) {
		Log.d("Ads", "Supersonic onInterstitialAvailability: " + available);
		// A false availability is reported as a failed request, so mediation can move on to
		// another network.
		if (available)
			listener.onReceivedAd();
		else
			listener.onFailedToReceiveAd();
	}

	@Override
	public void onInterstitialInitFail(String description) {
		Log.d("Ads", "Supersonic onInterstitialInitFail " + description);
		if (listener != null)
			listener.onFailedToReceiveAd();
	}

	@Override
	public void onInterstitialInitSuccess() {
		// Successful initialization alone is not reported to mediation; onInterstitialAvailability
		// reports the result.
		Log.d("Ads", "Supersonic onReceiveInterstitialAd");
	}

	@Override
	public void onInterstitialShowFail(String description) {
		Log.d("Ads", "Supersonic onInterstitialShowFail: " + description);
	}

	@Override
	public void onInterstitialShowSuccess() {
		Log.d("Ads", "Supersonic onInterstitialShowSuccess");
	}

	public static void onPause(Activity activity) {
		Log.d("Supersonic", "onPause");
		if (Instance != null && Instance.ssaPub != null)
			Instance.ssaPub.onPause(activity);
	}

	public static void onDestroy(Activity activity) {
		Log.d("Supersonic", "onDestroy");
		// This checks the shared Instance's initDone, which destroy clears after it releases.
		if (Instance != null && Instance.ssaPub != null && Instance.initDone)
			Instance.ssaPub.release(activity);
		Log.d("Supersonic", "onDestroy end");
	}

	public static void onResume(Activity activity) {
		Log.d("Supersonic", "onResume");
		if (Instance != null && Instance.ssaPub != null)
			Instance.ssaPub.onResume(activity);
		Log.d("Supersonic", "onResume end");
	}

}
