/*
 * Hosts a single full-screen image ad request. onCreate asks the BDArenaConnector singleton for
 * the ad, and each of the two callbacks forwards the outcome to the shared
 * BDArenaConnectorObserver and then finishes the activity. The activity therefore lasts only until
 * one outcome arrives.
 */
package com.calrolin.bdarenaconnector.unity;

import android.app.Activity;
import android.os.Bundle;

import com.calrolin.bdarenaconnector.BDArenaConnector;
import com.calrolin.bdarenaconnector.core.BDArenaAdvConnectorListener;
import com.calrolin.bdarenaconnector.exception.BDArenaError;

/**
 * Started by BDArenaConnectorObserver.requestInterstitial. Asks for one full-screen ad, reports
 * whether it showed, then finishes.
 */
public class InterstitialActivity extends Activity implements BDArenaAdvConnectorListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passing this twice makes the activity both the context the ad is shown from and the
		// receiver of its result callbacks.
		BDArenaConnector.getInstance().advRequestFullscreenImageAd(this, this);
	}
	
	@Override
	public void arenaAdvConnectorFullscreenImageDidShow() {
		// The observer is looked up each time from the singleton rather than kept in a field.
		BDArenaConnectorObserver.getInstance(this).interstitialDidShow();
		finish();
	}
	
	@Override
	public void arenaAdvConnectorDidFailToReceiveFullscreenImageWithError(BDArenaError error) {
		BDArenaConnectorObserver.getInstance(this).interstitialDidFail();
		// The error itself is not forwarded; the observer only learns that the ad failed.
		finish();
	}
}
