/*
 * Adds the three outcomes of a password request: success, failure and empty phone.
 */
package com.app.findpassword;

import com.app.ui.IView;

/**
 * The forgot-password page as its widget sees it.
 */
public interface IForgotPasswordView extends IView {

	public void success(String msg);

	public void faild(String msg);

	public void phoneEmpty(String msg);
}
