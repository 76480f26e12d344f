// Stand-in for the Arena game-services SDK (no server here): a player's profile; it holds what it is given.
package com.calrolin.bdarenaconnector.data;

public class BDArenaPlayerData {

	private int auid, age;
	private boolean registered;
	private String nickname, email, gender, dateOfBirth, avatarImageOriginal, avatarImageThumb, deviceModel, deviceSystemName, deviceSystemVersion;

	public BDArenaPlayerData(int auid, String nickname, String email, String gender, String dateOfBirth, int age, boolean registered,
			String avatarImageOriginal, String avatarImageThumb, String deviceModel, String deviceSystemName, String deviceSystemVersion) {
		this.auid = auid; this.nickname = nickname; this.email = email; this.gender = gender; this.dateOfBirth = dateOfBirth;
		this.age = age; this.registered = registered; this.avatarImageOriginal = avatarImageOriginal; this.avatarImageThumb = avatarImageThumb;
		this.deviceModel = deviceModel; this.deviceSystemName = deviceSystemName; this.deviceSystemVersion = deviceSystemVersion;
	}

	public int getAuid() { return auid; }
	public String getNickname() { return nickname; }
	public String getEmail() { return email; }
	public String getGender() { return gender; }
	public String getDateOfBirth() { return dateOfBirth; }
	public int getAge() { return age; }
	public boolean isRegistered() { return registered; }
	public String getAvatarImageOriginal() { return avatarImageOriginal; }
	public String getAvatarImageThumb() { return avatarImageThumb; }
	public String getDeviceModel() { return deviceModel; }
	public String getDeviceSystemName() { return deviceSystemName; }
	public String getDeviceSystemVersion() { return deviceSystemVersion; }
}
