package com.app.message.chat;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.model.bean.SendMessageB;
import com.app.model.protocol.MessagesP;
import com.app.ui.IView;

/**
 * Loads a conversation and sends its messages.
 */
public class ChatPresenter extends Presenter {

	private IChatView iview;
	private MessagesP messages = new MessagesP();

	public ChatPresenter(IChatView iview) {
		this.iview = iview;
	}

	@Override
	public void onCreate(Context context) {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public IView getIView() {
		return iview;
	}

	public void onResume() {
	}

	public void getChatUserInfo() {
	}

	public boolean canMessage() {
		return false;
	}

	public boolean canUseMedia() {
		return false;
	}

	public void sendMessage(String content, boolean isBurn) {
	}

	public void sendMessageWithFile(String filePath, String type, int duration, boolean isBurn) {
	}

	public String getCurrentMsgUid() {
		return null;
	}

	public void sendYfQuesiton() {
	}

	public MessagesP getMessages() {
		return messages;
	}

	public void back() {
	}

	public void sendGift(SendMessageB message) {
	}

	public void getFirstPage() {
	}

	public void getNextPage() {
	}
}
