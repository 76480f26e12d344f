// Stand-in for Fabric's Kit: a crash-reporting kit that Fabric starts.
package io.fabric.sdk.android;

public abstract class Kit {

	public abstract String getIdentifier();
}
