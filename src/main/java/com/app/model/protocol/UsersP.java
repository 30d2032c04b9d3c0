/*
 * A page of UserSimpleB rows that also carries a can_search_online flag, the same name AbilitiesB
 * uses.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.UserSimpleB;

import java.util.List;

public class UsersP extends PageProtocol {
	private boolean can_search_online;
	private List<UserSimpleB> list;

	public boolean isCan_search_online() {
		return can_search_online;
	}

	public List<UserSimpleB> getList() {
		return list;
	}
}
