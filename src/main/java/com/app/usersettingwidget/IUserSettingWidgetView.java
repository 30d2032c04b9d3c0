/*
 * Navigation and update calls that the settings widget makes on its hosting page: opening the
 * credit, account, do-not-disturb or web pages, showing that an update check has started, and
 * presenting the check's result.
 */
package com.app.usersettingwidget;

import com.app.controller.IAppController;
import com.app.model.protocol.SoftVersionP;
import com.app.ui.IView;

/**
 * The settings page as its widget sees it.
 */
public interface IUserSettingWidgetView extends IView {

	public void toCreditSet();

	public void toAccountSet();

	public void toDisturbingSet();

	public void toSecurityWeb();

	public void toHelpWeb();

	public void toAboutUsWeb();

	public void startCheckUpdate();

	/**
	 * The widget passes a null obj when the check succeeded but listed no release.
	 */
	public void toUpdate(IAppController appController, SoftVersionP obj);
}
