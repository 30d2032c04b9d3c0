/*
 * Callbacks that GreetMessagePresenter sends to the greetings page: the end of the list and the
 * outcome of a greet.
 */
package com.app.message.greet;

import com.app.ui.IView;

/**
 * The greetings page as its widget sees it.
 */
public interface IGreetMessageWidgetView extends IView {

	public void alreadyLast();

	public void greetFail(String errorMsg);

	public void greetSuccess(String message);
}
