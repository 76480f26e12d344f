// Stand-in for the Arena game-services SDK (no server here): the web view that shows an ad.
package com.calrolin.bdarenaconnector.core;

import android.content.Context;
import android.webkit.WebView;

public class BDArenaAdvWebView extends WebView {

	public BDArenaAdvWebView(Context context) {
		super(context);
	}
}
