package com.app.model.protocol;

/**
 * A user's profile; also the reply to login and registration, which carries the session.
 */
public class UserDetailP extends BaseProtocol {
	private String uid;
	private String sid;
	private String auth;
	private String nickname;
	private int sex;
	private String age;
	private String birthday;
	private String province;
	private String city;
	private String education;
	private String income;
	private String height;
	private String weight;
	private String big_avatar;
	private int avatar_auth;
	private boolean can_view_follow_me;
	private boolean can_view_visitor;
	private boolean idcard_auth_status;

	public String getUid() {
		return uid;
	}

	public String getSid() {
		return sid;
	}

	public String getAuth() {
		return auth;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getBig_avatar() {
		return big_avatar;
	}

	public int getAvatar_auth() {
		return avatar_auth;
	}

	public boolean isCan_view_follow_me() {
		return can_view_follow_me;
	}

	public boolean isCan_view_visitor() {
		return can_view_visitor;
	}

	public boolean getidCard_auth_status() {
		return idcard_auth_status;
	}

	public String getProvince() {
		return province;
	}
}
