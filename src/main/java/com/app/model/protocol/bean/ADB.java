package com.app.model.protocol.bean;

/**
 * An ad and the places it shows.
 */
public class ADB {

	public enum ADPosition {
		DETAIL, SEARCH
	}
}
