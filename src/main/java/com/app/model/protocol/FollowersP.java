/*
 * A page of followers: PageProtocol's counters plus the FollowerB rows of that page.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.FollowerB;

import java.util.List;

public class FollowersP extends PageProtocol {
	private List<FollowerB> list;

	public List<FollowerB> getList() {
		return list;
	}
}
