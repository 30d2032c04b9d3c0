/*
 * A read-only summary of one user for list rows, except followed, which has a setter so the row's
 * follow state can be changed locally.
 */
package com.app.model.protocol.bean;

/**
 * One user in a list.
 */
public class UserSimpleB {
	private String uid;
	private String nickname;
	private String monologue;
	private String small_avatar;
	private boolean vip;
	/**
	 * An int here, while UserDetailP keeps age as a string.
	 */
	private int age;
	private String constellation;
	/**
	 * Read through getidCard_auth_status and getMobile_auth_status, not is-getters, so callers
	 * must use those exact names.
	 */
	private boolean idcard_auth_status;
	private boolean mobile_auth_status;
	/**
	 * A count of the user's albums.
	 */
	private int total_albums;
	private boolean followed;
	private String province;
	private String height;
	/**
	 * A URL string; null when the reply carries none.
	 */
	private String sound_message_url;
	private String city;

	public String getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getMonologue() {
		return monologue;
	}

	public String getSmall_avatar() {
		return small_avatar;
	}

	public boolean isVip() {
		return vip;
	}

	public int getAge() {
		return age;
	}

	public String getConstellation() {
		return constellation;
	}

	public boolean getidCard_auth_status() {
		return idcard_auth_status;
	}

	public boolean getMobile_auth_status() {
		return mobile_auth_status;
	}

	public int getTotal_albums() {
		return total_albums;
	}

	public boolean isFollowed() {
		return followed;
	}

	public void setFollowed(boolean followed) {
		this.followed = followed;
	}

	public String getProvince() {
		return province;
	}

	public String getHeight() {
		return height;
	}

	public String getSound_message_url() {
		return sound_message_url;
	}

	public String getCity() {
		return city;
	}
}
