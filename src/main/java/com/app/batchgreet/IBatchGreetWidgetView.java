package com.app.batchgreet;

import com.app.ui.IView;

/**
 * The batch greeting page as its widget sees it.
 */
public interface IBatchGreetWidgetView extends IView {

	/** Closes the page, which Back cannot do. */
	public void finish();
}
