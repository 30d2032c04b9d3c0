/*
 * Request-state callbacks every view implements, passed from presenter to widget to page.
 */
package com.app.ui;

/**
 * The request life-cycle every widget forwards to its host view.
 */
public interface IView {

	/** No network and nothing to show. */
	public void netUnable();

	/** The request failed; what is shown stays. */
	public void netUnablePrompt();

	public void startRequestData();

	public void requestDataFinish();

	public void requestDataFail(String msg);
}
