/*
 * Carries a category's id, name and invite message as a Form; it has only getters, so the fields
 * are filled from outside these methods.
 */
package com.app.yuanfenzhishu.util;

import com.app.model.form.Form;

/**
 * A question category handed to the choose-questions page.
 */
public class CategoryIdForm extends Form {
	private int categoryId;
	private String categotyName;
	private String invite_message;

	public int getCategoryId() {
		return categoryId;
	}

	public String getCategotyName() {
		return categotyName;
	}

	public String getInvite_message() {
		return invite_message;
	}
}
