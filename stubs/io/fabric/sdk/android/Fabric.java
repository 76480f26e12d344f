// Stand-in for Fabric: no crash reports are sent; with logs each kit it starts.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

	public static Fabric with(Context context, Kit... kits) {
		for (Kit kit : kits)
			Log.i("Fabric", "Initializing " + kit.getIdentifier() + " for " + context.getPackageName());
		return new Fabric();
	}
}
