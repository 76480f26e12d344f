// Stand-in for the Arena game-services SDK (no server here): the base of ad connectors. Requests go to an
// ad service in memory: for a sandbox request it answers {"response":"ad_received","data":<Base64
// HTML of a plain test ad>}, for a live one {"response":"no_ad_available"}.
package com.calrolin.bdarenaconnector.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;

import com.calrolin.bdarenaconnector.exception.BDArenaError;
import com.calrolin.bdarenaconnector.utils.BDBase64;
import com.calrolin.bdarenaconnector.utils.BDParams;

public abstract class BDArenaAdvConnector {

	/** A banner page: its width in pixels, then the ad markup. */
	protected static final String BannerHtmlBaseContentString = "<html><head><meta name=\"viewport\" content=\"width=%d\"></head><body style=\"margin:0\">%s</body></html>";

	protected Context context;
	protected BDArenaAdvConnectorListener listener;
	protected String userAgent;
	protected int bannerFormat;
	/** Which failure callListener reports: 0 banner, 1 full-screen image, 2 clip. */
	protected int errorListener;
	private String answer = null;

	protected BDArenaAdvConnector(Context context, BDArenaAdvConnectorListener listener) {
		this.context = context;
		this.listener = listener;
		userAgent = WebSettings.getDefaultUserAgent(context);
	}

	protected abstract String performAdRequestWithParams(BDParams params);

	protected int dpToPx(int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/** Sends {"method":...,"params":{...}} to the ad service; returns the answer's length. */
	protected int connectToAdv(BDParams request) {
		BDParams params = (BDParams) request.get("params");
		if ("sandbox".equals(params.get("environment"))) {
			String html = "<div style=\"background:#FFD400;text-align:center\">Arena test " + params.get("ad_type") + " ad</div>";
			answer = "{\"response\":\"ad_received\",\"data\":\"" + BDBase64.encodeBytes(html.getBytes()) + "\"}";
		}
		else {
			answer = "{\"response\":\"no_ad_available\"}";
		}
		return answer.length();
	}

	protected String receiver() {
		return answer;
	}

	protected void closeConnection() {
		answer = null;
	}

	protected void callListener(BDArenaError error) {
		if (errorListener == 0)
			listener.arenaAdvConnectorDidFailToReceiveAdForBannerViewWithError(null, error);
		else if (errorListener == 1)
			listener.arenaAdvConnectorDidFailToReceiveFullscreenImageWithError(error);
		else
			listener.arenaAdvConnectorClipDidFailToReceiveAdWithError(error);
	}

	/** Loads the page on the main thread, as web views require. */
	protected void updateWebView(final BDArenaAdvWebView webView, final String html, int bannerWidth) {
		new Handler(Looper.getMainLooper()).post(() -> webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null));
	}
}
