/*
 * PageProtocol's counters plus the page's MessageItemB rows, returned as held with no copy.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.MessageItemB;

import java.util.List;

/**
 * One page of a conversation's messages.
 */
public class MessagesP extends PageProtocol {
	private List<MessageItemB> list;

	public List<MessageItemB> getList() {
		return list;
	}
}
