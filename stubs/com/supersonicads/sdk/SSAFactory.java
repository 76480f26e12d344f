// Stand-in for the Supersonic SDK's com.supersonicads.sdk.SSAFactory: no ad network is reached here.
// It hands out the one publisher.
package com.supersonicads.sdk;

import android.app.Activity;

public class SSAFactory {

	private static SSAPublisher publisher;

	public static SSAPublisher getPublisherInstance(Activity activity) {
		if (publisher == null)
			publisher = new SSAPublisher();
		return publisher;
	}
}
