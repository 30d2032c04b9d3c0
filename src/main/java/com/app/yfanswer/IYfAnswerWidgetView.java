/*
 * Calls the answering widget makes on its host: confirming that the answers were submitted and
 * showing step progress such as (2/5).
 */
package com.app.yfanswer;

import com.app.ui.IView;

/**
 * The answer page as its widget sees it.
 */
public interface IYfAnswerWidgetView extends IView {

	public void submitSuccess();

	public void setpNext(String step);
}
