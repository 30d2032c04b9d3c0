/*
 * One visitor row: the user's uid and small avatar URL.
 */
package com.app.model.protocol.bean;

public class VisitorB {
	private String uid;
	private String small_avatar;

	public String getUid() {
		return uid;
	}

	public String getSmall_avatar() {
		return small_avatar;
	}
}
