/*
 * Adds the presenter's results: the gifts to list and the sent gift's message.
 */
package com.app.giftwidget;

import com.app.model.protocol.GiftNormalP;

import java.util.List;

/**
 * What the gift shop presenter reports to its widget.
 */
public interface IGiftView extends IGiftWidgetView {

	public void showGifts(List<GiftNormalP> gifts);

	public void giftSent(String msg);
}
