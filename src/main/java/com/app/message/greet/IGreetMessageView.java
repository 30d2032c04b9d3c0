package com.app.message.greet;

import com.app.model.protocol.bean.UserSimpleB;

/**
 * The greetings widget as its presenter sees it.
 */
public interface IGreetMessageView extends IGreetMessageWidgetView {

	/** Shows the sender of the greeting, or that there is none when user is null. */
	public void showUser(UserSimpleB user);
}
