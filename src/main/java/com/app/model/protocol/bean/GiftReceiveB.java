/*
 * A read-only row with no link to GiftNormalP: the gift is known only by name, so no image or
 * price is at hand.
 */
package com.app.model.protocol.bean;

/**
 * A gift received: its sender (uid, nickname), the gift's name and how many.
 */
public class GiftReceiveB {
	private String uid;
	private String nickname;
	private String name;
	private int quantity;

	public String getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getName() {
		return name;
	}

	public int getQuantity() {
		return quantity;
	}
}
