package com.DortaVel.VersionChecker;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * The running app's version, as the ad adapters pass it to the SDKs' targeting parameters.
 */
public class GetVersion {

	/**
	 * Returns the versionName of the activity's package, or null when the PackageManager does not
	 * know the package.
	 */
	public static String GetCurrentVersion(Activity activity) {
		try {
			return activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException ex) {
			return null;
		}
	}
}
