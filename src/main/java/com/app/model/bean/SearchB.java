/*
 * A write-only search bean: each criterion has a setter, and nothing here reads the values back.
 */
package com.app.model.bean;

/**
 * Search criteria; 0 and "" leave a criterion out.
 */
public class SearchB {
	private String fields;
	private int min_age;
	/**
	 * Nothing checks that min_age is at most max_age. For example, 30 and 20 are kept as given.
	 */
	private int max_age;
	private int min_height;
	private int max_height;
	private int min_income;
	private String province;
	/**
	 * Unlike the other minimums, education is held as a string.
	 */
	private String min_education;

	public void setFields(String fields) {
		this.fields = fields;
	}

	public void setMinAge(int min_age) {
		this.min_age = min_age;
	}

	public void setMaxAge(int max_age) {
		this.max_age = max_age;
	}

	public void setMinHeight(int min_height) {
		this.min_height = min_height;
	}

	public void setMaxHeight(int max_height) {
		this.max_height = max_height;
	}

	public void setMinIncome(int min_income) {
		this.min_income = min_income;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setMin_education(String min_education) {
		this.min_education = min_education;
	}
}
