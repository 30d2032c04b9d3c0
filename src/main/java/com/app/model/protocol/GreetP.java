/*
 * Adds only the uid to the common error fields of a reply.
 */
package com.app.model.protocol;

/**
 * A greet reply; it names the greeted user.
 */
public class GreetP extends BaseProtocol {
	private String uid;

	public String getUid() {
		return uid;
	}
}
