/*
 * What OnlineWidget forwards to its page: load and greet results, and visite with the uid to open.
 */
package com.app.onlinewidget;

import com.app.ui.IView;

/**
 * The online-users page as its widget sees it.
 */
public interface OnlineWidgetView extends IView {

	public void getDataFail(String message);

	public void getDataSuccess();

	public void greetSuccess(String message);

	public void greetFail(String message);

	public void greetFirst(String message);

	public void visite(String uid);
}
