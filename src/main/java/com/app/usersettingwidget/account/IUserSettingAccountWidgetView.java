/*
 * Navigation calls the account widget makes on its hosting page: binding a phone number and
 * changing the password.
 */
package com.app.usersettingwidget.account;

import com.app.ui.IView;

/**
 * The account page as its widget sees it.
 */
public interface IUserSettingAccountWidgetView extends IView {

	public void toBindPhone();

	public void toAmendPassword();
}
