/*
 * Mutable set of four match conditions, each kept as the display text chosen from a list rather
 * than a code, so it can be shown back as is; a field never set stays null.
 */
package com.app.model.protocol;

/**
 * The user's match conditions, as the texts picked from the search lists.
 */
public class UserConditionP extends BaseProtocol {
	private String province;
	private String age;
	private String height;
	private String income;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}
}
