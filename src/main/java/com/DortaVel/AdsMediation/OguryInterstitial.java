package com.DortaVel.AdsMediation;

import android.app.Activity;
import android.util.Log;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import io.presage.Presage;
import io.presage.utils.IADHandler;

/**
 * Interstitial adapter that drives the shared Presage instance.
 */
public class OguryInterstitial implements CustomEventInterstitial,
		IADHandler {

	private CustomEventInterstitialListener listener;

	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener listener,
			Activity activity, String label, String serverParameter,
			MediationAdRequest mediationAdRequest, Object customEventExtra) {
		this.listener = listener;

		// The shared instance gets the activity's base context and is started, then the ad is
		// looked up, so onAdFound or onAdNotFound answers this request.
		Presage.getInstance().setContext(activity.getBaseContext());
		Presage.getInstance().start();

		Log.d("Unity", "[PRESAGE] onRequestInterstitialAD");
		Presage.getInstance().adToServe("interstitial", this);
	}

	@Override
	public void destroy() {
		Log.d("Unity", "[PRESAGE] onDestroy");
		if (listener != null)
			listener.onLeaveApplication();
	}

	@Override
	public void onAdClosed() {
		Log.d("Unity", "[PRESAGE] onAdClosed");
		if (listener != null)
			listener.onDismissScreen();
	}

	@Override
	public void onAdFound() {
		Log.d("Unity", "[PRESAGE] onAdFound");

		listener.onReceivedAd();
	}

	@Override
	public void onAdNotFound() {
		Log.d("Unity", "[PRESAGE] onAdNotFound");
		listener.onFailedToReceiveAd();
	}
	
	@Override
	public void showInterstitial() {
		
		Log.d("Unity", "[PRESAGE] called show");
		// Presage serves the ad that the request's lookup found.
	}
}
