// Stand-in for the Crashlytics kit: nothing is reported; Fabric logs that it starts.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

	@Override
	public String getIdentifier() {
		return "com.crashlytics.sdk.android:crashlytics";
	}
}
