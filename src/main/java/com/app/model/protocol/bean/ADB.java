/*
 * Read-only content and link of one ad; ADPosition names where an ad may appear.
 */
package com.app.model.protocol.bean;

/**
 * An ad and the places it shows.
 */
public class ADB {
	private String content;
	private String url;

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public enum ADPosition {
		DETAIL, SEARCH
	}
}
