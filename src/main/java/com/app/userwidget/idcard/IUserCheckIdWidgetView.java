/*
 * Results the identity check reports to its hosting page: success, a wrong name, a wrong number,
 * and closing the page.
 */
package com.app.userwidget.idcard;

import com.app.ui.IView;

/**
 * The identity-check page as its widget sees it.
 */
public interface IUserCheckIdWidgetView extends IView {

	public void checkSuccess();

	public void showNameWrong();

	public void showIDWrong();

	public void finish();
}
