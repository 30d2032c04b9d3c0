/*
 * Outcomes the shake widget hands to its host page: greeting and shake results.
 */
package com.app.shake;

import com.app.ui.IView;

/**
 * The shake page as its widget sees it.
 */
public interface IShakeWidgetView extends IView {

	public void greetSuccess(String message);

	public void greetFaild(String message);

	public void shakeFaild(String message);
}
