// Stand-in for the Arena game-services SDK (no server here): a push message's content; it holds what it is set to (no locale args until set: an empty list).
package com.calrolin.bdarenaconnector.data;

import com.calrolin.bdarenaconnector.utils.BDParams;

import java.util.ArrayList;

public class BDArenaPushData {

	private String body, sound, actionLocKey, locKey, launchImage;
	private boolean contentAvailable;
	private int badge;
	private ArrayList<String> locArgs = new ArrayList<String>();
	private BDParams customParams;

	public void setBody(String body) { this.body = body; }
	public void setSound(String sound) { this.sound = sound; }
	public void setContentAvailable(boolean contentAvailable) { this.contentAvailable = contentAvailable; }
	public void setBadge(int badge) { this.badge = badge; }
	public void setActionLocKey(String actionLocKey) { this.actionLocKey = actionLocKey; }
	public void setLocKey(String locKey) { this.locKey = locKey; }
	public void setLocArgs(ArrayList<String> locArgs) { this.locArgs = locArgs; }
	public void setLaunchImage(String launchImage) { this.launchImage = launchImage; }
	public void setCustomParams(BDParams customParams) { this.customParams = customParams; }

	public String getBody() { return body; }
	public String getSound() { return sound; }
	public boolean isContentAvailable() { return contentAvailable; }
	public int getBadge() { return badge; }
	public String getActionLocKey() { return actionLocKey; }
	public String getLocKey() { return locKey; }
	public ArrayList<String> getLocArgs() { return locArgs; }
	public String getLaunchImage() { return launchImage; }
	public BDParams getCustomParams() { return customParams; }
}
