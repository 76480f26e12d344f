// Stand-in for the Presage SDK's io.presage.utils.IADHandler: no ad network is reached here.
package io.presage.utils;

public interface IADHandler {

	void onAdFound();

	void onAdNotFound();

	void onAdClosed();
}
