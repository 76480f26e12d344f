// Stand-in for the Presage SDK's io.presage.Presage: no ad network is reached here. adToServe finds
// a plain test ad only after setContext and start, shows it and reports it closed; otherwise it
// reports that no ad was found.
package io.presage;

import android.content.Context;
import android.util.Log;

import io.presage.utils.IADHandler;

public class Presage {

	private static Presage instance;

	private Context context;
	private boolean started = false;

	public static Presage getInstance() {
		if (instance == null)
			instance = new Presage();
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void start() {
		started = true;
		Log.d("Presage", "started with " + context);
	}

	public void adToServe(String type, IADHandler handler) {
		if (context == null || !started) {
			handler.onAdNotFound();
			return;
		}
		Log.d("Presage", "serving test " + type + " ad");
		handler.onAdFound();
		handler.onAdClosed();
	}
}
