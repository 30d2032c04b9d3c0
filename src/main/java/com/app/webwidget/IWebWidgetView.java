/*
 * Calls the web widget makes on its host: showing the page title, supplying the form whose URL is
 * loaded, reporting a load error, and loadAlipay.
 */
package com.app.webwidget;

import com.app.model.form.WebForm;
import com.app.ui.IView;

/**
 * The web page as its widget sees it.
 */
public interface IWebWidgetView extends IView {

	public void title(String title);

	public WebForm getForm();

	public void webError();

	public void loadAlipay();
}
