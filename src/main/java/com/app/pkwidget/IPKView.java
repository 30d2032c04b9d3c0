/*
 * PKPresenter calls showPair with two users per step, and skip once fewer than two remain.
 */
package com.app.pkwidget;

import com.app.model.protocol.bean.UserSimpleB;

/**
 * The daily recommendation widget as its presenter sees it.
 */
public interface IPKView extends IPKWidgetView {

	public void showPair(UserSimpleB left, UserSimpleB right);

	/** No pair is left: leaves the page. */
	public void skip();
}
