/*
 * Built by ChatPresenter.message with the partner's uid, the type, the content and the burn flag.
 * Duration is set for files, and gift messages come whole from sendGift's caller.
 */
package com.app.model.bean;

/**
 * A message to send: text, a file's type (image, sound), a gift; a burn one is deleted once read.
 */
public class SendMessageB {
	private String uid;
	private String content;
	private String content_type;
	private int quantity;
	private int gift_id;
	private boolean is_burn;
	private int duration;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setGift_id(int gift_id) {
		this.gift_id = gift_id;
	}

	public void setIs_burn(boolean is_burn) {
		this.is_burn = is_burn;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}
