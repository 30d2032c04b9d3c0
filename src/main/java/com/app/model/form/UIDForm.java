/*
 * ChatPresenter reads uid through getParamForm as the partner. status has a setter only.
 */
package com.app.model.form;

/**
 * A page parameter naming a user.
 */
public class UIDForm extends Form {
	private String uid;
	private boolean status;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
}
