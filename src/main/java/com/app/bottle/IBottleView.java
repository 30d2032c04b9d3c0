/*
 * Adds showing the throw dialog with the server's error reason.
 */
package com.app.bottle;

/**
 * The throw-a-bottle widget as its presenter sees it.
 */
public interface IBottleView extends IBottleWidgetView {

	public void initThrowDialog(String error_reason);
}
