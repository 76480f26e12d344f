// Stand-in for the Arena game-services SDK (no server here): the connector. With no server it
// signs the local player in offline (a player built from this device, not registered), answers
// player-data requests for that player only, and serves ads itself: a plain test ad in sandbox
// mode, error 801 "No ad available" in live mode. Events go to the registered observers at once;
// a test ad plays for TEST_AD_DURATION ms on the main looper.
package com.calrolin.bdarenaconnector;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.calrolin.bdarenaconnector.core.BDArenaAdvConnectorListener;
import com.calrolin.bdarenaconnector.core.BDArenaConnectorAdapter;
import com.calrolin.bdarenaconnector.core.BDArenaConnectorCore;
import com.calrolin.bdarenaconnector.data.BDArenaAdClipConfigData;
import com.calrolin.bdarenaconnector.data.BDArenaPlayerData;
import com.calrolin.bdarenaconnector.exception.BDArenaError;
import com.calrolin.bdarenaconnector.utils.BDUtils;

import java.util.ArrayList;
import java.util.UUID;
import java.util.function.Consumer;

public class BDArenaConnector extends BDArenaConnectorCore {

	public static final long TEST_AD_DURATION = 5000;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean ghostOverReady = false;

	private BDArenaConnector(Context context, String appKey, boolean runInSandbox) {
		this.context = context;
		this.appKey = appKey;
		this.sandbox = runInSandbox;
	}

	public static boolean hasInstance() { return instance != null; }
	public static BDArenaConnector getInstance() { return (BDArenaConnector) instance; }

	public static void initializeWithAppKey(Context context, String appKey, boolean runInSandbox) {
		instance = new BDArenaConnector(context.getApplicationContext(), appKey, runInSandbox);
	}

	public void registerEventsObserver(BDArenaConnectorAdapter observer) {
		observers.add(observer);
	}

	private void tell(Consumer<BDArenaConnectorAdapter> event) {
		for (BDArenaConnectorAdapter observer : new ArrayList<BDArenaConnectorAdapter>(observers))
			event.accept(observer);
	}

	private static BDArenaError error(int code, String description) {
		BDArenaError error = new BDArenaError("ArenaErrorDomain", code);
		error.addParam("description", description);
		return error;
	}

	public boolean isLocalPlayerRegistered() {
		return localPlayer != null && localPlayer.isRegistered();
	}

	/** alreadyMet tells whether this device's player was signed in before. */
	public void requestAuth() {
		if (appKey == null || appKey.isEmpty()) {
			BDArenaError error = error(100, "Missing app key");
			tell(o -> o.arenaConnectorAuthFailedForLocalPlayerWithError(error));
			return;
		}
		boolean alreadyMet = localPlayer != null;
		int auid = BDUtils.getUniqueDeviceIdentifier().hashCode() & Integer.MAX_VALUE;
		localPlayer = new BDArenaPlayerData(auid, "Guest" + auid, null, null, null, 0, false, null, null, Build.MODEL, "Android", Build.VERSION.RELEASE);
		accessToken = UUID.randomUUID().toString();
		tell(o -> o.arenaConnectorAuthReceivedForLocalPlayerWithData(localPlayer, alreadyMet, true));
	}

	private boolean isLocalPlayer(int auid) {
		return localPlayer != null && localPlayer.getAuid() == auid;
	}

	public void getDataForPlayerWithAuid(int auid) {
		if (isLocalPlayer(auid)) {
			tell(o -> o.arenaConnectorGetPlayerDataSuccessfullyCompletedWithData(localPlayer));
		}
		else {
			BDArenaError error = error(404, "Player not found");
			tell(o -> o.arenaConnectorGetPlayerDataFailedWithError(error));
		}
	}

	public void getDataForPlayersWithAuid(ArrayList<Integer> auids) {
		ArrayList<BDArenaPlayerData> players = new ArrayList<BDArenaPlayerData>();
		for (Integer auid : auids) {
			if (!isLocalPlayer(auid)) {
				BDArenaError error = error(404, "Player not found");
				tell(o -> o.arenaConnectorGetPlayersDataFailedWithError(error));
				return;
			}
			players.add(localPlayer);
		}
		tell(o -> o.arenaConnectorGetPlayersDataSuccessfullyCompletedWithArray(players));
	}

	public void advRequestGhostOverAd(Activity activity) {
		ghostOverReady = sandbox;
		if (sandbox)
			tell(o -> o.arenaAdvConnectorGhostOverReadyToPlay());
		else
			tell(o -> o.arenaAdvConnectorGhostOverDidFailToReceiveAd(error(801, "No ad available")));
	}

	/** Plays the ghost-over ad that is ready; does nothing when none is. */
	public void advPlayGhostOverAd() {
		if (ghostOverReady) {
			ghostOverReady = false;
			tell(o -> o.arenaAdvConnectorGhostOverDidStartPlaybackAd(TEST_AD_DURATION));
			mainHandler.postDelayed(() -> tell(o -> o.arenaAdvConnectorGhostOverDidReachCompletion(TEST_AD_DURATION)), TEST_AD_DURATION);
		}
	}

	private static void showTestAd(Activity activity, String text) {
		TextView ad = new TextView(activity);
		ad.setGravity(Gravity.CENTER);
		ad.setText(text);
		activity.setContentView(ad);
	}

	/** Shows the clip in the activity (its countdown text under it), ready at once, over after TEST_AD_DURATION. */
	public void advRequestAdClip(Activity activity, BDArenaAdClipConfigData config, BDArenaAdvConnectorListener listener) {
		if (!sandbox) {
			listener.arenaAdvConnectorClipDidFailToReceiveAdWithError(error(801, "No ad available"));
			return;
		}
		showTestAd(activity, "Arena test clip" + (config.getCountdownText() != null ? "\n" + config.getCountdownText() : ""));
		listener.arenaAdvConnectorClipReadyToPlay();
		mainHandler.postDelayed(() -> listener.arenaAdvConnectorClipDidFinishPlayback(), TEST_AD_DURATION);
	}

	public void advRequestFullscreenImageAd(Activity activity, BDArenaAdvConnectorListener listener) {
		if (!sandbox) {
			listener.arenaAdvConnectorDidFailToReceiveFullscreenImageWithError(error(801, "No ad available"));
			return;
		}
		showTestAd(activity, "Arena test ad");
		listener.arenaAdvConnectorFullscreenImageDidShow();
	}
}
