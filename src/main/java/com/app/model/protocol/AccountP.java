/*
 * A read-only account reply on top of the common error fields: login name, bound phone, identity
 * card number and name, and idcard_auth, kept as an int rather than a boolean.
 */
package com.app.model.protocol;

/**
 * The account: its login name, the bound phone (null when none) and the identity card, checked
 * when idcard_auth is 1.
 */
public class AccountP extends BaseProtocol {
	private String account;
	private String mobile;
	private String idcard;
	private String idcard_name;
	private int idcard_auth;

	public String getAccount() {
		return account;
	}

	public String getMobile() {
		return mobile;
	}

	public String getIdcard() {
		return idcard;
	}

	public String getIdcard_name() {
		return idcard_name;
	}

	public int getIdcard_auth() {
		return idcard_auth;
	}
}
