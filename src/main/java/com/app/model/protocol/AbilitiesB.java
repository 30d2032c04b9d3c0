/*
 * Two read-only flags of a reply, telling whether the current user may search and view online
 * users.
 */
package com.app.model.protocol;

/**
 * What the current user may do.
 */
public class AbilitiesB extends BaseProtocol {
	private boolean can_search_online;
	private boolean can_view_online;

	public boolean isCan_search_online() {
		return can_search_online;
	}

	public boolean isCan_view_online() {
		return can_view_online;
	}
}
