// Stand-in for the Arena game-services SDK (no server here): an achievement; it holds what it is given.
package com.calrolin.bdarenaconnector.data;

public class BDArenaAchievementData {

	private int achievementId, points;
	private double percentComplete;
	private String achievementTitle, achievementDescription, achievementImageUrl;

	public BDArenaAchievementData(int achievementId, double percentComplete, int points, String achievementTitle, String achievementDescription, String achievementImageUrl) {
		this.achievementId = achievementId; this.percentComplete = percentComplete; this.points = points;
		this.achievementTitle = achievementTitle; this.achievementDescription = achievementDescription; this.achievementImageUrl = achievementImageUrl;
	}

	public int getAchievementId() { return achievementId; }
	public double getPercentComplete() { return percentComplete; }
	public int getPoints() { return points; }
	public String getAchievementTitle() { return achievementTitle; }
	public String getAchievementDescription() { return achievementDescription; }
	public String getAchievementImageUrl() { return achievementImageUrl; }
}
