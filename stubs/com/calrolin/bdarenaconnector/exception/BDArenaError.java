// Stand-in for the Arena game-services SDK (no server here): an error with its domain, code and named params
// ("description", "details").
package com.calrolin.bdarenaconnector.exception;

import com.calrolin.bdarenaconnector.utils.BDParams;

public class BDArenaError extends Exception {

	private int code;
	private BDParams params = new BDParams();

	public BDArenaError(String domain, int code) {
		super(domain + " " + code);
		this.code = code;
	}

	public void addParam(String key, Object value) { params.put(key, value); }
	public int getCode() { return code; }
	public String getDescription() { return (String) params.get("description"); }
	public String getDetails() { return (String) params.get("details"); }
}
