// Stand-in for the Arena game-services SDK (no server here): request and data params, a map that can also
// be read from a JSONObject (nested objects become nested BDParams).
package com.calrolin.bdarenaconnector.utils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class BDParams extends HashMap<String, Object> {

	public static BDParams decodeFromJSonObject(JSONObject json) {
		BDParams params = new BDParams();
		for (Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			Object value = json.opt(key);
			params.put(key, value instanceof JSONObject ? decodeFromJSonObject((JSONObject) value) : value);
		}
		return params;
	}
}
