/*
 * The host's part: it is told when the gifts have loaded, and it supplies the receiver's form.
 */
package com.app.giftwidget;

import com.app.model.form.UIDForm;
import com.app.ui.IView;

/**
 * The gift shop page as its widget sees it.
 */
public interface IGiftWidgetView extends IView {

	public void getDataSuccess();

	public UIDForm getParamForm();
}
