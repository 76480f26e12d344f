package com.calrolin.bdarenaconnector.unity;

import android.app.Activity;
import android.os.Bundle;

import com.calrolin.bdarenaconnector.BDArenaConnector;
import com.calrolin.bdarenaconnector.core.BDArenaAdvConnectorListener;
import com.calrolin.bdarenaconnector.exception.BDArenaError;

/**
 * Started by BDArenaConnectorObserver.requestAdClip. Plays one clip with the observer's config,
 * counting as the running clip until it ends or fails, reports to the observer, then finishes.
 */
public class AdClipActivity extends Activity implements BDArenaAdvConnectorListener {
	
	private BDArenaConnectorObserver observer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		observer = BDArenaConnectorObserver.getInstance(this);
		observer.setAdClipActivity(this);
		BDArenaConnector.getInstance().advRequestAdClip(this, observer.getAdClipConfigData(), this);
	}
	
	@Override
	public void arenaAdvConnectorClipReadyToPlay() {
		observer.adClipReadyToPlay();
	}
	
	@Override
	public void arenaAdvConnectorClipDidFinishPlayback() {
		observer.adClipDidPlay();
		finish();
	}
	
	@Override
	public void arenaAdvConnectorClipDidFailToReceiveAdWithError(BDArenaError error) {
		observer.adClipFailed();
		finish();
	}
}
