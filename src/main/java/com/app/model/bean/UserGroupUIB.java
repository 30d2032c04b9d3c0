/*
 * Holds a reference only: the array is kept as given, not copied, so changes to it show through
 * getThrees.
 */
package com.app.model.bean;

import com.app.model.protocol.bean.UserSimpleB;

/**
 * One row of the yuanfen list: two users side by side.
 */
public class UserGroupUIB {
	private final UserSimpleB[] threes;
	private final int type;

	public UserGroupUIB(UserSimpleB[] threes, int type) {
		this.threes = threes;
		this.type = type;
	}

	public UserSimpleB[] getThrees() {
		return threes;
	}

	public int getType() {
		return type;
	}
}
