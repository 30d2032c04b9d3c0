/*
 * Callbacks that ChatPresenter drives on the chat widget. Page loads finish in dataChange, rows
 * are added with sendMessage and removed with deleteMessage, and taps open the fee guide, the gift
 * dialog or the player.
 */
package com.app.message.chat;

import com.app.model.form.UIDForm;
import com.app.model.protocol.GiftNormalP;
import com.app.model.protocol.bean.MessageItemB;

/**
 * The chat widget as its presenter sees it.
 */
public interface IChatView extends IChatWidgetView {

	public void hiddenProgress();

	public void dataChange();

	public void showMsgInput();

	public void hiddenMsgInput();

	public void sendMessage(MessageItemB message);

	public void visite(UIDForm form);

	public void toFeeGuide();

	public void hiddenFeeGuide();

	public void showWarning(String msg);

	public void hiddenWarning();

	public void play(String url);

	public void chatRefresh();

	public void showShoppingDialog(String message);

	public void showYFView(boolean flag);

	public void canUseMediaFuction(boolean canUse);

	/**
	 * Receives either SENDING, to drop the upload placeholder, or a burn image's chat_id.
	 */
	public void deleteMessage(String chat_id);

	/**
	 * Receives the sent file message that takes over from the SENDING placeholder.
	 */
	public void sendFileSuccess(MessageItemB message);

	public void toMediaChatGuid();

	public void showGiftDialog(GiftNormalP itemB);
}
