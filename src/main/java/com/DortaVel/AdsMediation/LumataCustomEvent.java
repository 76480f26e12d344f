/*
 * Serves an AdMarvel banner through the mediation custom-event banner interface. requestBannerAd
 * turns on SDK logging, stores the listener and creates an AdMarvelView. It then tries to set a
 * hardware layer, builds a targeting map and requests an ad, using serverParameter as the site id.
 * Unlike the InMobi adapter, it applies no API-level cutoff. AdMarvel callbacks relay to
 * bannerListener, and destroy releases the view if one was created.
 */
package com.DortaVel.AdsMediation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.DortaVel.VersionChecker.GetVersion;
import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.AdMarvelView;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class LumataCustomEvent implements CustomEventBanner,
		AdMarvelView.AdMarvelViewListener {

	private AdMarvelView adMarvelView;
	private LinearLayout.LayoutParams params;
	private CustomEventBannerListener bannerListener;

	@Override
	public void destroy() {
		try {
			if (adMarvelView != null)
				adMarvelView.destroy();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onClickAd(AdMarvelView arg0, String arg1) {
		// Callbacks use bannerListener without a null check, so requestBannerAd must have run
		// first.
		bannerListener.onClick();
	}

	@Override
	public void onClose() {
		// Closing an expanded ad is reported to mediation as a dismissed screen.
		bannerListener.onDismissScreen();
	}

	@Override
	public void onExpand() {

	}

	@Override
	public void onFailedToReceiveAd(AdMarvelView arg0, int arg1,
			AdMarvelUtils.ErrorReason reason) {
		Log.d("Ads", "Lumata onFailedToReceiveAd " + reason.toString());

		bannerListener.onFailedToReceiveAd();

	}

	@Override
	public void onReceiveAd(AdMarvelView arg0) {
		Log.d("Ads", "Ricevuto banner da Lumata");

		// The field's view is handed over and made visible, not the arg0 passed to the callback.
		bannerListener.onReceivedAd(adMarvelView);
		adMarvelView.setVisibility(View.VISIBLE);

	}

	@Override
	public void onRequestAd(AdMarvelView arg0) {
		Log.d("Ads", "Lumata onRequestAd");

	}

	@SuppressLint("InlinedApi")
	@Override
	public void requestBannerAd(final CustomEventBannerListener listener,
			final Activity activity, String label, String serverParameter,
			AdSize adSize, MediationAdRequest mediationAdRequest,
			Object customEventExtra) {
		AdMarvelUtils.enableLogging(true);
		Log.d("Ads", "Lumata requestBannerAd");
		bannerListener = listener;

		try {
			adMarvelView = new AdMarvelView(activity);

			// setLayerType is looked up by reflection so the class still loads below API 11.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
					Method m = View.class.getMethod("setLayerType", int.class,
							android.graphics.Paint.class);

					m.invoke(adMarvelView, View.LAYER_TYPE_HARDWARE, null);
				} catch (Exception nsme) {
					Log.e("RD", "Hardware Acceleration not supported on API "
							+ Build.VERSION.SDK_INT, nsme);
				}
			}

			Map<String, Object> targetParams = new HashMap<String, Object>();

			// The map carries keywords, the app version, the package name and an advertising-id
			// opt-out flag of 1.
			targetParams.put("KEYWORDS", "games, android, gioco");
			targetParams.put("APP_VERSION",
					GetVersion.GetCurrentVersion(activity));
			targetParams.put("APP_IDENTIFIER", activity.getPackageName());
			targetParams.put("ANDROID_ADVERTISING_ID_OPT_OUT", 1);

			// The listener is registered before requestNewAd so that result callbacks reach this
			// adapter.
			adMarvelView.setListener(this);

			adMarvelView.requestNewAd(targetParams, "YOUR_PARTNER_ID",
					serverParameter, activity);

		} catch (Exception ex) {
			// Any setup exception is printed and reported to the listener as a failed request.
			ex.printStackTrace();
			listener.onFailedToReceiveAd();
		}
	}
}
