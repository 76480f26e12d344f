/*
 * Adapts an InMobi banner to the Google Ads mediation custom-event banner interface.
 * requestBannerAd stores the mediation listener and, at API 21 and above, reports failure at once.
 * Otherwise it initializes InMobi with the server parameter, builds an IMBanner in the slot chosen
 * by getOptimalSlotSize, and starts loading with this object as the InMobi listener. InMobi
 * callbacks then relay to the stored bannerListener: success hands the banner view to mediation,
 * while failure, clicks and dismissal map to their mediation counterparts. destroy releases the
 * banner if one was created.
 */
package com.DortaVel.AdsMediation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.DortaVel.VersionChecker.GetVersion;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class InMobiCustomEvent implements CustomEventBanner, IMBannerListener {

	private IMBanner bannerView;
	private LinearLayout.LayoutParams params;
	private CustomEventBannerListener bannerListener;

	@Override
	public void destroy() {
		try {
			if (bannerView != null)
				bannerView.destroy();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@SuppressLint("InlinedApi")
	@Override
	public void requestBannerAd(final CustomEventBannerListener listener,
			final Activity activity, String label, String serverParameter,
			AdSize adSize, MediationAdRequest mediationAdRequest,
			Object customEventExtra) {
		// Must be set before loading starts, because every InMobi callback below calls
		// bannerListener without a null check.
		bannerListener = listener;

		Log.d("Ads", "InMobi requestBannerAd");
		// From Lollipop on, no InMobi object is created, so bannerView stays null and destroy does
		// nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			listener.onFailedToReceiveAd();
		} else {

			try {

				// Initialize InMobi SDK
				InMobi.initialize(activity, serverParameter);

				// The same serverParameter serves as both the SDK initialization key and the
				// banner's id.
				bannerView = new IMBanner(activity, serverParameter,
						getOptimalSlotSize(activity));

				// setLayerType is looked up by reflection so the class still loads below API 11.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					try {
						Method m = View.class.getMethod("setLayerType",
								int.class, android.graphics.Paint.class);

						// The null argument fills the Paint parameter of setLayerType(int, Paint).
						m.invoke(bannerView, View.LAYER_TYPE_HARDWARE, null);
					} catch (Exception nsme) {
						Log.e("RD",
								"Hardware Acceleration not supported on API "
										+ Build.VERSION.SDK_INT, nsme);
					}
				}

				Map<String, Object> targetParams = new HashMap<String, Object>();

				targetParams.put("KEYWORDS", "games, android, gioco");
				targetParams.put("APP_VERSION",
						GetVersion.GetCurrentVersion(activity));
				targetParams.put("APP_IDENTIFIER", "com.example.cardgame");
				targetParams.put("ANDROID_ADVERTISING_ID_OPT_OUT", 1);

				// The listener is attached before loadBanner so that result callbacks reach this
				// adapter.
				bannerView.setIMBannerListener(this);
				bannerView.loadBanner();
			} catch (Exception ex) {
				// Any setup exception, such as a failed InMobi initialization, ends as a mediation
				// failure rather than propagating.
				ex.printStackTrace();
				listener.onFailedToReceiveAd();
			}

		}

	}

	/**
	 * Scales each candidate slot's dp size by screen density and returns the first slot whose
	 * width and height both fit the screen in pixels. For example, with density 2.0 on 1080x1920,
	 * 728 scales to 1456 and does not fit, but 468x60 scales to 936x120 and fits, so 12 is
	 * returned.
	 */
	public static Integer getOptimalSlotSize(Activity ctxt) {

		Display display = ((WindowManager) ctxt.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);

		double density = displayMetrics.density;
		double widthPixels = displayMetrics.widthPixels;
		double heightPixels = displayMetrics.heightPixels;

		/* Each entry: {InMobi slot id, width, height}, largest first */
		int[][] maparray = {
				{11, 728, 90},
				{12, 468, 60},
				{15, 320, 50}
		};

		for (int i = 0; i < maparray.length; i++) {
			if (maparray[i][1] * density <= widthPixels &&
					maparray[i][2] * density <= heightPixels) {
				return maparray[i][0];
			}
		}

		// Reached when even 320x50 does not fit; the smallest slot is returned anyway.
		return 15;
	}

	@Override
	public void onBannerInteraction(IMBanner arg0, Map<String, String> arg1) {
		bannerListener.onClick();
	}

	@Override
	public void onBannerRequestFailed(IMBanner arg0, IMErrorCode errorCode) {
		Log.d("Ads", "InMobi onFailedToReceiveAd " + errorCode.toString());

		bannerListener.onFailedToReceiveAd();

	}

	@Override
	public void onBannerRequestSucceeded(IMBanner arg0) {
		Log.d("Ads", "Ricevuto banner da InMobi");

		// The view held in the field is passed to mediation, not the arg0 from the callback, and
		// is made visible afterwards.
		bannerListener.onReceivedAd(bannerView);
		bannerView.setVisibility(View.VISIBLE);

	}

	@Override
	public void onDismissBannerScreen(IMBanner arg0) {
		Log.d("Ads", "onLeaveApplication InMobi");
		bannerListener.onDismissScreen();
	}

	@Override
	public void onLeaveApplication(IMBanner arg0) {
		Log.d("Ads", "onLeaveApplication InMobi");
	}

	@Override
	public void onShowBannerScreen(IMBanner arg0) {

	}
}
