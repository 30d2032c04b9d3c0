/*
 * Carries a single MessageItemB beside the error fields; getMessage returns that object as held,
 * with no copy.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.MessageItemB;

/**
 * A bottle picked from the sea: the message its thrower left.
 */
public class BottleGetterP extends BaseProtocol {
	private MessageItemB message;

	public MessageItemB getMessage() {
		return message;
	}
}
