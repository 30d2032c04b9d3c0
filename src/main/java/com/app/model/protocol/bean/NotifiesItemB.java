/*
 * Read-only apart from url, which has a setter so code can change the page the OK button opens;
 * the other texts come as sent.
 */
package com.app.model.protocol.bean;

/**
 * A notice with a title, a text, two button labels and the page its OK button opens.
 */
public class NotifiesItemB {
	private String title;
	private String desc;
	private String cancel;
	private String ok;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getCancel() {
		return cancel;
	}

	public String getOk() {
		return ok;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
