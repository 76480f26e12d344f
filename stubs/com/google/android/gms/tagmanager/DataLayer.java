// Stand-in for Google Tag Manager's DataLayer: pushed events are kept, logged, and handed to
// TagManager.dispatch, which logs what it would send.
package com.google.android.gms.tagmanager;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataLayer {

	private final List<String> unsent = new ArrayList<String>();

	public static Map<String, Object> mapOf(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2)
			map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
		return map;
	}

	public synchronized void pushEvent(String eventName, Map<String, Object> update) {
		String event = eventName + " " + update;
		unsent.add(event);
		Log.i(TagManager.TAG, "pushEvent " + event);
	}

	synchronized List<String> takeUnsent() {
		List<String> events = new ArrayList<String>(unsent);
		unsent.clear();
		return events;
	}
}
