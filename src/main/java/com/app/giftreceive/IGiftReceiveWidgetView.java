/*
 * Adds goGiftShop, which opens the gift shop for a given uid.
 */
package com.app.giftreceive;

import com.app.ui.IView;

/**
 * The my-gifts page as its widget sees it.
 */
public interface IGiftReceiveWidgetView extends IView {

	public void goGiftShop(String uid);
}
