/*
 * Callbacks the register widget makes on its host page: outcome messages, a switch to login, a
 * progress message, the start process and closing.
 */
package com.app.register;

import com.app.model.StartProcess;
import com.app.ui.IView;

/**
 * The register page as the register widget sees it.
 */
public interface IRegisterWidgetView extends IView {

	public void regSuccess(String text);

	public void regFail(String text);

	public void toLogin();

	public void showProgress(String message);

	public StartProcess getStartProcess();

	public void finish();
}
