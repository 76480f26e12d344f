// Stand-in for the AdMarvel SDK's banner view com.admarvel.android.ads.AdMarvelView: no ad network
// is reached here. A real Android view, hidden until the app shows it. A request with a non-empty
// site id is answered at once with a plain test ad (a text and a close button; a click on the view
// reports a click); an empty or null site id gets the failure callback.
package com.admarvel.android.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

public class AdMarvelView extends LinearLayout {

	public interface AdMarvelViewListener {
		void onClickAd(AdMarvelView view, String clickUrl);

		void onClose();

		void onExpand();

		void onFailedToReceiveAd(AdMarvelView view, int errorCode, AdMarvelUtils.ErrorReason reason);

		void onReceiveAd(AdMarvelView view);

		void onRequestAd(AdMarvelView view);
	}

	private AdMarvelViewListener listener;

	public AdMarvelView(Context context) {
		super(context);
		setVisibility(GONE);
	}

	public void setListener(AdMarvelViewListener listener) {
		this.listener = listener;
	}

	public void requestNewAd(Map<String, Object> targetParams, String partnerId, String siteId,
			Activity activity) {
		AdMarvelUtils.log("requestNewAd site " + siteId + " " + targetParams);
		listener.onRequestAd(this);
		removeAllViews();
		if (siteId == null || siteId.isEmpty()) {
			AdMarvelUtils.ErrorReason reason = AdMarvelUtils.ErrorReason.SITE_ID_OR_PARTNER_ID_NOT_PRESENT;
			listener.onFailedToReceiveAd(this, reason.ordinal(), reason);
			return;
		}
		TextView ad = new TextView(getContext());
		ad.setText("Test ad " + siteId);
		Button close = new Button(getContext());
		close.setText("X");
		close.setOnClickListener(v -> listener.onClose());
		addView(ad);
		addView(close);
		setOnClickListener(v -> listener.onClickAd(this, "about:blank"));
		listener.onReceiveAd(this);
	}

	public void destroy() {
		removeAllViews();
		setOnClickListener(null);
		listener = null;
	}
}
