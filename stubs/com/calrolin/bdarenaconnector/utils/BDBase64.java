// Stand-in for the Arena game-services SDK (no server here): Base64, handed on to java.util.Base64.
package com.calrolin.bdarenaconnector.utils;

import java.io.IOException;
import java.util.Base64;

public class BDBase64 {

	public static String encodeBytes(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}

	public static byte[] decode(String text) throws IOException {
		try {
			return Base64.getDecoder().decode(text);
		} catch (IllegalArgumentException e) {
			throw new IOException("Bad Base64 input", e);
		}
	}
}
