/*
 * Wraps an InMobi interstitial as a mediation custom-event interstitial. requestInterstitialAd
 * stores the listener and activity. At API 21 and above it fails at once; otherwise it creates an
 * IMInterstitial from the server parameter, registers itself and starts loading. initDone records
 * that an interstitial exists, and destroy uses it to decide whether to stop loading. InMobi
 * callbacks map one-to-one onto mediation listener calls.
 */
package com.DortaVel.AdsMediation;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.util.Map;

public class InMobiIntestitial implements CustomEventInterstitial,
		IMInterstitialListener {

	private CustomEventInterstitialListener listener;

	IMInterstitial interstitial;
	Activity activity;
	boolean initDone = false;

	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener listener,
			Activity activity, String label, String serverParameter,
			MediationAdRequest mediationAdRequest, Object customEventExtra) {
		Log.d("Ads", "InMobi: onRequestInterstitialAD");
		this.activity = activity;
		this.listener = listener;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Keeping initDone false makes destroy skip stopLoading, since no interstitial was
			// created.
			initDone = false;
			listener.onFailedToReceiveAd();
		} else {
			interstitial = new IMInterstitial(activity, serverParameter);
			interstitial.setIMInterstitialListener(this);

			interstitial.loadInterstitial();
			// Set only after loadInterstitial returns, so an exception thrown while loading leaves
			// it false.
			initDone = true;
		}
	}

	@Override
	public void destroy() {
		Log.d("Ads", "InMobi: destroy");
		try {
			if (initDone)
				interstitial.stopLoading();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		Log.d("Ads", "InMobi: destroy2");
		// destroy always reports onLeaveApplication, whether or not loading was stopped.
		listener.onLeaveApplication();
		Log.d("Ads", "InMobi: destroy3");
	}

	@Override
	public void showInterstitial() {
		if (interstitial != null) {
			Log.d("Ads", "InMobi showInterstitial");
			// If the ad is not READY, the call returns silently and mediation gets no callback.
			if (interstitial.getState() == IMInterstitial.State.READY) {
				interstitial.show();
			}
		}

	}

	@Override
	public void onDismissInterstitialScreen(IMInterstitial arg0) {
		Log.d("Ads", "InMobi onDismissInterstitialScreen");
		listener.onDismissScreen();
	}

	@Override
	public void onInterstitialFailed(IMInterstitial arg0, IMErrorCode errorCode) {
		Log.d("Ads", "onInterstitialFailed: " + errorCode.toString());
		// This is the only callback here that tolerates a null listener; the others assume
		// requestInterstitialAd ran first.
		if (listener != null)
			listener.onFailedToReceiveAd();
	}

	@Override
	public void onInterstitialInteraction(IMInterstitial arg0,
			Map<String, String> arg1) {
		Log.d("Ads", "InMobi onInterstitialInteraction");
		listener.onLeaveApplication();
	}

	@Override
	public void onInterstitialLoaded(IMInterstitial arg0) {
		Log.d("Ads", "InMobi onReceiveInterstitialAd");
		listener.onReceivedAd();
	}

	@Override
	public void onLeaveApplication(IMInterstitial arg0) {
		Log.d("Ads", "InMobi onLeaveApplication");
		listener.onLeaveApplication();
	}

	@Override
	public void onShowInterstitialScreen(IMInterstitial arg0) {
		Log.d("Ads", "InMobi onShowInterstitialScreen");
		listener.onPresentScreen();
	}
}
