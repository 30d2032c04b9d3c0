/*
 * The host's part of login: failure with or without a message, navigation to register or password
 * recovery, the start process, and finishing.
 */
package com.app.login;

import com.app.model.StartProcess;
import com.app.ui.IView;

/**
 * The login page as the login widget sees it.
 */
public interface ILoginWidgetView extends IView {

	public void loginFail(String errorMessage);

	/** A failure without a message of its own. */
	public void loginFail();

	public void toRegister();

	public void toFindPassword();

	/** What follows a successful login. */
	public StartProcess getStartProcess();

	public void finish();
}
