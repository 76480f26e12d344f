// Stand-in for the Arena game-services SDK (no server here): facts about the app and the device.
package com.calrolin.bdarenaconnector.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

public class BDUtils {

	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getAppPackageName(Context context) {
		return context.getPackageName();
	}

	/** The same id on every call on one device: built from the device's build fields. */
	public static String getUniqueDeviceIdentifier() {
		return UUID.nameUUIDFromBytes((Build.MANUFACTURER + Build.MODEL + Build.FINGERPRINT).getBytes()).toString();
	}
}
