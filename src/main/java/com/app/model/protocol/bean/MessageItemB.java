package com.app.model.protocol.bean;

/**
 * One chat message.
 */
public class MessageItemB {
	private String chat_id;
	private String uid;

	public String getChat_id() {
		return chat_id;
	}

	public String getUid() {
		return uid;
	}
}
