/*
 * Adds the callback that shows the user a shake found.
 */
package com.app.shake;

import com.app.model.protocol.bean.UserSimpleB;

/**
 * The shake widget as its presenter sees it.
 */
public interface IShakeView extends IShakeWidgetView {

	public void shakeSuccess(UserSimpleB user);
}
