// Stand-in for the Arena game-services SDK (no server here): the connector's one state (app key, sandbox
// flag, observers, local player); BDArenaConnector is the same object.
package com.calrolin.bdarenaconnector.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calrolin.bdarenaconnector.data.BDArenaPlayerData;

import java.util.ArrayList;
import java.util.List;

public class BDArenaConnectorCore {

	protected static BDArenaConnectorCore instance = null;

	protected Context context;
	protected String appKey;
	protected boolean sandbox;
	protected List<BDArenaConnectorAdapter> observers = new ArrayList<BDArenaConnectorAdapter>();
	protected BDArenaPlayerData localPlayer = null;
	protected String accessToken = null;

	public static BDArenaConnectorCore getInstance() { return instance; }
	public String getAppKey() { return appKey; }
	public String getAccessToken() { return accessToken; }
	public BDArenaPlayerData getLocalPlayerData() { return localPlayer; }
	public boolean isLocalPlayerAuthenticated() { return localPlayer != null; }

	/** Opens an ad's landing page in the browser. */
	public void showAdvAcitivty(String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
