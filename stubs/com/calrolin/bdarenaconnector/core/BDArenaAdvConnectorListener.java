// Stand-in for the Arena game-services SDK (no server here): what an ad connector reports: banners (view
// is the holder; null when callListener reports a banner failure), full-screen images and clips.
// Every callback does nothing unless the listener overrides it.
package com.calrolin.bdarenaconnector.core;

import android.view.View;
import android.webkit.WebView;

import com.calrolin.bdarenaconnector.exception.BDArenaError;

public interface BDArenaAdvConnectorListener {
	default void arenaAdvConnectorWillStartRequestForBannerViewWithParams(View view) {}
	default void arenaAdvConnectorDidReceiveAdForBannerView(View view) {}
	default void arenaAdvConnectorDidFailToReceiveAdForBannerViewWithError(View view, BDArenaError error) {}
	default void arenaAdvConnectorWillPresentLandingScreen(WebView webView) {}
	default void arenaAdvConnectorFullscreenImageDidShow() {}
	default void arenaAdvConnectorDidFailToReceiveFullscreenImageWithError(BDArenaError error) {}
	default void arenaAdvConnectorClipReadyToPlay() {}
	default void arenaAdvConnectorClipDidFinishPlayback() {}
	default void arenaAdvConnectorClipDidFailToReceiveAdWithError(BDArenaError error) {}
}
