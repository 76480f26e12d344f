/*
 * Requests custom-format banner ads and shows them in a WebView placed inside a LinearLayout
 * supplied by the caller. requestCustomBannerWithFormat maps the format code to a size, attaches a
 * web view of that size to the holder, and starts a worker thread. The thread builds request
 * parameters and calls performAdRequestWithParams; on a non-null result it wraps the HTML in the
 * banner template and passes it to updateWebView. performAdRequestWithParams sends a get_ad
 * request and reports server outcomes through the listener. CustomWebClient reports whether the
 * page loaded and sends link taps to the connector core.
 */
package com.calrolin.bdarenaconnector.core;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.calrolin.bdarenaconnector.exception.BDArenaError;
import com.calrolin.bdarenaconnector.utils.BDBase64;
import com.calrolin.bdarenaconnector.utils.BDConnectivity;
import com.calrolin.bdarenaconnector.utils.BDLogger;
import com.calrolin.bdarenaconnector.utils.BDParams;
import com.calrolin.bdarenaconnector.utils.BDUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class BDArenaCustomAdvConnector extends BDArenaAdvConnector {
	
	protected static final String TAG = "BDArenaCustomAdvConnector";
	

	protected BDArenaCustomAdvConnector(Context context, BDArenaAdvConnectorListener listener) {
		super(context, listener);
	}
	
	//
	//
	// ~~~~~~~~~~~~~~~~~~~~ BANNER RELATED METHODS ~~~~~~~~~~~~~~~~~~~~
	//
	//
	
	public void requestCustomBannerWithFormat(LinearLayout holderView, int bannerFormat) {
		// A null holder makes the call a no-op with no listener callback.
		if (holderView != null) {
			
			// Stored on the instance; each worker thread copies it when created, on this thread, so
			// a later request does not change the format of an earlier one.
			this.bannerFormat = bannerFormat;

			final LinearLayout targetView = holderView;
			int bannerWidth = 0;
			
			// Format codes map to banner widths in dp: 1→320, 2→300, 3→468, 4→728. Any other code
			// returns before a web view is created or attached, again without a callback.
			switch (bannerFormat) {
				case 1:
					bannerWidth = 320;
					break;
					
				case 2:
					bannerWidth = 300;
					break;
					
				case 3:
					bannerWidth = 468;
					break;
					
				case 4:
					bannerWidth = 728;
					break;
					
				default:
					return;
			}
			
			BDArenaAdvWebView targetWebView = new BDArenaAdvWebView(context);
			// Each banner gets its own client, so error and finish events are reported against
			// this holder.
			targetWebView.setWebViewClient(new CustomWebClient(targetView));
			
			// Heights pair with the widths above; for example, format 2 gives 300×250 dp,
			// converted by dpToPx. The default branch cannot be reached because the first switch
			// already returned.
			switch (bannerFormat) {
				case 1:
					targetWebView.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(320), dpToPx(53)));
					break;
					
				case 2:
					targetWebView.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(300), dpToPx(250)));
					break;
					
				case 3:
					targetWebView.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(468), dpToPx(60)));
					break;
					
				case 4:
					targetWebView.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(728), dpToPx(90)));
					break;
					
				default:
					return;
			}
			
			// The empty web view is attached before the request starts, so it occupies its slot in
			// the holder even if no ad arrives.
			targetView.addView(targetWebView);
			// Each call starts a new thread for the network work, and nothing here cancels or
			// joins it.
			new AdvRequestBannerInViewWithFormat(targetView, targetWebView, bannerWidth).start();
		}
	}
	
	private class AdvRequestBannerInViewWithFormat extends Thread {
		private LinearLayout targetView;
		private BDArenaAdvWebView targetWebView;
		private int bannerWidth;
		private int bannerFormat = BDArenaCustomAdvConnector.this.bannerFormat;
		
		public AdvRequestBannerInViewWithFormat(LinearLayout holderView, BDArenaAdvWebView targetWebView, int bannerWidth) {
			targetView = holderView;
			this.targetWebView = targetWebView;
			this.bannerWidth = bannerWidth;
		}
		
		@Override
		public void run() {
			// Listener callbacks from here run on this worker thread, not on the UI thread.
			listener.arenaAdvConnectorWillStartRequestForBannerViewWithParams(targetView);
			BDParams param = new BDParams();
			param.put("adType", "banner");
			// The format is sent to the server as its decimal string; for example, 3 becomes "3".
			param.put("bannerFormatString", Integer.valueOf(bannerFormat).toString());
			param.put("targetView", targetView);
			param.put("targetWebView", targetWebView);
			String adResultString = performAdRequestWithParams(param);
			
			if (adResultString != null) {
				// The template receives the layout width in pixels from dpToPx, while
				// updateWebView gets the dp width captured earlier. On a null result nothing
				// happens here, because any failure callback was already made inside the request.
				String finalHtml = String.format(BannerHtmlBaseContentString, targetWebView.getLayoutParams().width, adResultString);
				updateWebView(targetWebView, finalHtml, bannerWidth);
			}
		}
	}
	
	private class CustomWebClient extends WebViewClient {

		private LinearLayout bannerView;
		/**
		 * Set by onReceivedError and never cleared, so after one error this client reports no
		 * success for later page loads either.
		 */
		private boolean failed = false;
		
		public CustomWebClient(LinearLayout bannerView) {
			this.bannerView = bannerView;
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			listener.arenaAdvConnectorWillPresentLandingScreen(view);
			BDArenaConnectorCore.getInstance().showAdvAcitivty(url);
			// Returning true keeps the web view from loading the link itself; instead the
			// connector core opens the URL after the listener is told a landing screen will
			// appear.
			return true;
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			failed = true;
			// Every load error is reported as code 801 "No ad available", whatever the WebView
			// error code was.
			BDArenaError error = new BDArenaError("ArenaErrorDomain", 801);
			error.addParam("description", "No ad available");
			listener.arenaAdvConnectorDidFailToReceiveAdForBannerViewWithError(bannerView, error);
		}
		
		/**
		 * Success is reported on a finished page unless onReceivedError already reported failure.
		 */
		@Override
        public void onPageFinished(WebView view, String url)
        {
                if (!failed)
                        listener.arenaAdvConnectorDidReceiveAdForBannerView(bannerView);
        }
	}
	
	@Override
	protected String performAdRequestWithParams(BDParams ex_params) {
		
		String adHtml = null;
		
		try {
			// A missing adType makes the equals calls below throw NullPointerException, which the
			// first catch turns into an 801 error.
			String adType = (String) ex_params.get("adType");
			String bannerFormatString = (String) ex_params.get("bannerFormatString");
			LinearLayout targetView = (LinearLayout) ex_params.get("targetView");
			BDArenaAdvWebView targetWebView = (BDArenaAdvWebView) ex_params.get("targetWebView");
			
			// errorListener records the ad kind: clip 2, banner 0, fullscreen_image 1. Any other
			// type leaves its previous value.
			if (adType.equals("clip")) {
				errorListener = 2;
			}
			else if (adType.equals("banner")) {
				errorListener = 0;
			}
			else if (adType.equals("fullscreen_image")) {
				errorListener = 1;
			}
			
			// If both views are null, nothing is sent and null is returned without a callback; one
			// non-null view is enough to proceed.
			if (targetView != null || targetWebView != null) {
				
				String environment = "live";
				
				if (BDArenaSettings.isRunInSandbox()) {
					environment = "sandbox";
				}
				
				BDParams param = new BDParams();
				param.put("method", "get_ad");
				
				BDParams innerParam = new BDParams();
				
				// Without authentication the request still goes out, but without the access token
				// and the Base64-encoded device fields.
				if (BDArenaConnectorCore.getInstance().isLocalPlayerAuthenticated()) {
					
					innerParam.put("access_token", BDArenaConnectorCore.getInstance().getAccessToken());
					innerParam.put("device_system_name", BDBase64.encodeBytes(BDArenaConnectorCore.getInstance().getLocalPlayerData().getDeviceSystemName().getBytes()));
					innerParam.put("device_system_version", BDBase64.encodeBytes(BDArenaConnectorCore.getInstance().getLocalPlayerData().getDeviceSystemVersion().getBytes()));
					innerParam.put("device_model", BDBase64.encodeBytes(BDArenaConnectorCore.getInstance().getLocalPlayerData().getDeviceModel().getBytes()));
				}
				else {
					BDLogger.d(TAG, "In order to request an ad, the local player needs to be authenticated first.", BDArenaSettings.isEnabledArenaAdvConsoleLog());
				}
				
				innerParam.put("user_agent", userAgent);
				innerParam.put("app_key", BDArenaConnectorCore.getInstance().getAppKey());
				innerParam.put("ad_type", adType);
				innerParam.put("environment", environment);
				innerParam.put("banner_format", bannerFormatString);
				innerParam.put("app_version", BDUtils.getAppVersion(context));
				innerParam.put("app_identifier", BDUtils.getAppPackageName(context));
				innerParam.put("sdk_version", "4.2.4");
				// The same identifier is sent as both udid and advertising_id.
				innerParam.put("udid", BDUtils.getUniqueDeviceIdentifier());
				innerParam.put("advertising_id", BDUtils.getUniqueDeviceIdentifier());
				innerParam.put("network_reachability_status", BDConnectivity.getNetworkStatus(context));
				innerParam.put("telephony_radio_access_technology", BDConnectivity.getRadioAccessTechnology(context));
				
				param.put("params", innerParam);
				int res = connectToAdv(param);
				String requestResult = null;
				
				// The response is read, and the connection closed, only when connectToAdv returns
				// a positive value. Otherwise requestResult stays null and is still handed to the
				// JSONObject constructor.
				if (res > 0) {
					requestResult = receiver();
					closeConnection();
				}
				
				JSONObject obj = new JSONObject(requestResult);
				String response = obj.getString("response");
				
				// no_ad_available maps to error 801, adv_not_enabled to a log line plus error 802,
				// and ad_received to decoded HTML. Any other status falls through and returns null
				// with no listener call.
				if (response == null || response.equals("no_ad_available")) {
					BDArenaError error = new BDArenaError("ArenaErrorDomain", 801);
					error.addParam("description", "No ad available");					
					callListener(error);
				}
				else if (response.equals("adv_not_enabled")) {
					BDLogger.d(TAG, "BDArenaConnector : ADV feature is currently not enabled for your application. If you like to activate the ADV feature, please contact us at support@company.example", BDArenaSettings.isEnabledArenaAdvConsoleLog());
					BDArenaError error = new BDArenaError("ArenaErrorDomain", 802);
					error.addParam("description", "Adv not enabled");
					callListener(error);
				}
				else if (response.equals("ad_received")) {
					String data = obj.getString("data");
					
					// The data field holds Base64 text, and the decoded bytes become a String in
					// the platform default charset.
					adHtml = new String(BDBase64.decode(data));
					
					if (adHtml != null)
						return adHtml;
				}
			}
		}
		catch (NullPointerException e1) {
			BDArenaError error = new BDArenaError("ArenaErrorDomain", 801);
			error.addParam("description", "No ad available");					
			callListener(error);
		}
		catch (JSONException e3) {
			BDArenaError error = new BDArenaError("ArenaErrorDomain", 801);
			error.addParam("description", "No ad available");					
			callListener(error);
		}
		catch (IOException e4) {
			BDArenaError error = new BDArenaError("ArenaErrorDomain", 801);
			error.addParam("description", "No ad available");					
			callListener(error);
		}
		
		// Holds null on every path that did not return decoded HTML.
		return adHtml;
	}
	
}
