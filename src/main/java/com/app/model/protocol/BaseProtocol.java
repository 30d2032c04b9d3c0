/*
 * Base of every reply type here: subclasses add their own fields, and callers compare getError()
 * with an Error value's getValue(), as PKPresenter does with ErrorNone.
 */
package com.app.model.protocol;

/**
 * What every reply of the server carries: an error code, its reason and, for some, a URL.
 */
public class BaseProtocol {

	public enum Error {
		ErrorNone(0), ErrorGeneral(1), ErrorForbidden(2), ErrorFeeGuide(3);

		private final int value;

		Error(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * Kept as the raw int rather than the enum, so a code with no matching Error value still reads
	 * back unchanged.
	 */
	private int error;
	private String error_reason;
	private String error_url;

	public int getError() {
		return error;
	}

	public String getError_reason() {
		return error_reason;
	}

	public String getError_url() {
		return error_url;
	}
}
