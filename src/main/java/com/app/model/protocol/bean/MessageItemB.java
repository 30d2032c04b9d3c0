/*
 * Extends BaseProtocol so the same type carries a sent message's error fields; Receiver and
 * MsgReceiver both parse it from the broadcast's JSON extra.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GiftNormalP;

/**
 * One chat message; also the reply to a sent one. content is the text, or the URL of an image or
 * voice; a gift message names its gift.
 */
public class MessageItemB extends BaseProtocol {
	private String chat_id;
	private String uid;
	private String nickname;
	private String content;
	private String content_type;
	private int duration;
	/**
	 * burn, quantity and gift have no setters; only a parsed reply fills them.
	 */
	private boolean burn;
	private int quantity;
	private GiftNormalP gift;

	/** A row of the chat's own (sending, fee guide), which the server never sent. */
	public MessageItemB(String chat_id, String content, String content_type) {
		// Only chat_id, content and content_type are set: uid, nickname and gift stay null and the
		// numbers 0 or false, so code reading a sender must allow for that.
		this.chat_id = chat_id;
		this.content = content;
		this.content_type = content_type;
	}

	public String getChat_id() {
		return chat_id;
	}

	public String getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getContent() {
		return content;
	}

	public String getContent_type() {
		return content_type;
	}

	public int getDuration() {
		return duration;
	}

	public boolean isBurn() {
		return burn;
	}

	public int getQuantity() {
		return quantity;
	}

	public GiftNormalP getGift() {
		return gift;
	}
}
