/*
 * A form bean with private fields and accessors. Age and sex are ints, while height, income,
 * education and weight are kept as strings.
 */
package com.app.model.bean;

/**
 * The registration form: the choices made on the register page.
 */
public class RegisterB {
	private int age;
	/**
	 * Kept as a number; StartProcess.afterRegister also takes sex as an int.
	 */
	private int sex;
	private String nickname;
	private String birthday;
	private String province;
	private String city;
	private String height;
	private String income;
	private String education;
	private String weight;

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getNickName() {
		return nickname;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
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

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
