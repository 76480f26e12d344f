// Stand-in for the Arena game-services SDK (no server here): how an ad clip is presented; it holds what it is set to.
package com.calrolin.bdarenaconnector.data;

public class BDArenaAdClipConfigData {

	private boolean showLoadingView;
	private int labelPosition;
	private String countdownText, clickThruAlertTitle, clickThruAlertMessage, clickThruAlertCancelButtonTitle, clickThruAlertOpenButtonTitle;

	public void setShowLoadingView(boolean showLoadingView) { this.showLoadingView = showLoadingView; }
	public void setCountdownText(String countdownText) { this.countdownText = countdownText; }
	public void setLabelPosition(int labelPosition) { this.labelPosition = labelPosition; }
	public void setClickThruAlertTitle(String title) { clickThruAlertTitle = title; }
	public void setClickThruAlertMessage(String message) { clickThruAlertMessage = message; }
	public void setClickThruAlertCancelButtonTitle(String title) { clickThruAlertCancelButtonTitle = title; }
	public void setClickThruAlertOpenButtonTitle(String title) { clickThruAlertOpenButtonTitle = title; }

	public boolean isShowLoadingView() { return showLoadingView; }
	public String getCountdownText() { return countdownText; }
	public int getLabelPosition() { return labelPosition; }
	public String getClickThruAlertTitle() { return clickThruAlertTitle; }
	public String getClickThruAlertMessage() { return clickThruAlertMessage; }
	public String getClickThruAlertCancelButtonTitle() { return clickThruAlertCancelButtonTitle; }
	public String getClickThruAlertOpenButtonTitle() { return clickThruAlertOpenButtonTitle; }
}
