// Stand-in for the InMobi SDK's banner view com.inmobi.monetization.IMBanner: no ad network is
// reached here. A real Android view, hidden until the app shows it; a load with a non-empty app id
// is answered at once with a plain test ad, an empty or null one with a failure.
package com.inmobi.monetization;

import android.app.Activity;
import android.view.View;

public class IMBanner extends View {

	private final String appId;
	private IMBannerListener listener;

	public IMBanner(Activity activity, String appId, int slotSize) {
		super(activity);
		this.appId = appId;
		setVisibility(GONE);
	}

	public void setIMBannerListener(IMBannerListener listener) {
		this.listener = listener;
	}

	public void loadBanner() {
		if (appId == null || appId.isEmpty())
			listener.onBannerRequestFailed(this, IMErrorCode.INVALID_REQUEST);
		else
			listener.onBannerRequestSucceeded(this);
	}

	public void destroy() {
		listener = null;
	}
}
