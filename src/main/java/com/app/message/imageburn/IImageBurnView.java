package com.app.message.imageburn;

/**
 * The burn-image widget as its presenter sees it.
 */
public interface IImageBurnView extends IImageBurnWidgetView {

	/** Shows the image, or that it is gone when url is null. */
	public void showImage(String url);
}
