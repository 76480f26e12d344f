// Stand-in for Google Tag Manager's TagManager: no container is fetched from a server. A container
// loads when its default container resource exists in the app and fails otherwise; the result is
// handed on through the served play-services PendingResult.
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

public class TagManager {

	static final String TAG = "TagManager";
	private static TagManager instance;

	private final Context context;
	private final DataLayer dataLayer = new DataLayer();
	private boolean verbose;

	private TagManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized TagManager getInstance(Context context) {
		if (instance == null)
			instance = new TagManager(context);
		return instance;
	}

	public void setVerboseLoggingEnabled(boolean enabled) {
		verbose = enabled;
	}

	public DataLayer getDataLayer() {
		return dataLayer;
	}

	public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
		Status status = Status.RESULT_SUCCESS;
		try {
			context.getResources().openRawResource(defaultContainerResourceId).close();
		} catch (Exception e) {
			status = Status.RESULT_INTERNAL_ERROR;
		}
		if (verbose)
			Log.v(TAG, "loadContainer " + containerId + ": " + status);
		return PendingResults.immediatePendingResult(new ContainerHolder(new Container(), status));
	}

	public void dispatch() {
		for (String event : dataLayer.takeUnsent())
			Log.i(TAG, "dispatch " + event);
	}
}
