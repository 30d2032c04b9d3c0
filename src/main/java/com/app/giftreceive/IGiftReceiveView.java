package com.app.giftreceive;

/**
 * What the received-gifts presenter reports to its widget.
 */
public interface IGiftReceiveView extends IGiftReceiveWidgetView {

	/** A page arrived: the presenter's getGifts. */
	public void addData();
}
