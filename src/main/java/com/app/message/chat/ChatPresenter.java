/*
 * Holds the state of one conversation with the partner named by the page's UIDForm: the loaded
 * page of messages, the partner's details and an optional bottle message. ChatAdapter asks for
 * pages through getFirstPage and getNextPage, and each reply is stored in messages and announced
 * with dataChange. Sends go through send, which reports success as a new row, removes the upload
 * placeholder on failure and turns a fee-guide error into a row plus a dialog. clickMessage routes
 * a tapped row to the page that shows it.
 */
package com.app.message.chat;

import android.content.Context;
import android.text.TextUtils;

import com.app.activity.persenter.Presenter;
import com.app.activity.persenter.ResultCallback;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.bean.SendMessageB;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.MessagesP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.YfQuestionsP;
import com.app.model.protocol.bean.MessageItemB;
import com.app.ui.IView;
import com.app.yuanfenzhishu.util.YFZSUtil;

import java.util.List;

/**
 * Loads a conversation and sends its messages. The server decides what the user may send; where
 * it answers ErrorFeeGuide a fee-guide row and the shopping dialog lead to the fee page.
 */
public class ChatPresenter extends Presenter {

	/** The chat_id of the row shown while a file is on its way. */
	public static final String SENDING = "sending";
	private IChatView iview;
	private IUserController userController;
	/**
	 * Starts empty, so getMessages() is never null. Each successful page reply replaces it whole.
	 */
	private MessagesP messages = new MessagesP();
	/** The partner, with what the user may send them; null until loaded. */
	private UserDetailP chatUser;
	/** The message of a bottle picked from the sea, shown before the conversation. */
	private MessageItemB bottle;

	public ChatPresenter(IChatView iview) {
		this.iview = iview;
		userController = ControllerFactory.getUserController();
	}

	@Override
	public void onCreate(Context context) {
		// The bottle is keyed by the partner's uid, so getParamForm must already hold that uid
		// when this runs.
		bottle = (MessageItemB) getAppController().getTempData(getCurrentMsgUid(), true);
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public IView getIView() {
		return iview;
	}

	/** What the user may send can change while away (e.g. on the fee page). */
	public void onResume() {
		getChatUserInfo();
	}

	public void getChatUserInfo() {
		userController.getChatUser(getCurrentMsgUid(), new RequestDataCallback<UserDetailP>() {
			@Override
			public void dataCallback(UserDetailP obj) {
				// Only a reply with ErrorNone replaces chatUser. A failed refresh keeps the last
				// known rights and nickname.
				if (checkCallbackData(obj, false) && obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
					chatUser = obj;
					iview.nickName(obj.getNickname());
					iview.canUseMediaFuction(obj.isCan_use_media());
				}
			}
		});
	}

	public boolean canMessage() {
		// Answers false until the first successful getChatUserInfo. canUseMedia below follows the
		// same rule.
		return chatUser != null && chatUser.isCan_message();
	}

	public boolean canUseMedia() {
		return chatUser != null && chatUser.isCan_use_media();
	}

	public String getCurrentMsgUid() {
		return iview.getParamForm().getUid();
	}

	public boolean isMine(MessageItemB message) {
		// Any uid other than the partner's counts as the user's own, including a null uid.
		return !getCurrentMsgUid().equals(message.getUid());
	}

	public MessagesP getMessages() {
		return messages;
	}

	public void getFirstPage() {
		loadPage(null);
	}

	public void getNextPage() {
		// For example, with page 3 of 3 already shown, nothing is requested and the view is told
		// it reached the end.
		if (messages.getCurrent_page() >= messages.getTotal_pages()) {
			iview.alreadyLast();
		} else {
			// The previous reply is passed on so the controller can ask for the page after it.
			loadPage(messages);
		}
	}

	private void loadPage(MessagesP last) {
		userController.getMessages(getCurrentMsgUid(), last, new RequestDataCallback<MessagesP>() {
			@Override
			public void dataCallback(MessagesP obj) {
				// Called before any check, so the progress ends on every reply, good or bad.
				iview.requestDataFinish();
				if (!checkCallbackData(obj, true)) {
					return;
				}
				if (obj.getError() != BaseProtocol.Error.ErrorNone.getValue()) {
					iview.requestDataFail(obj.getError_reason());
					return;
				}
				// The bottle's message opens the conversation: it goes above the oldest page.
				if (bottle != null && obj.getCurrent_page() >= obj.getTotal_pages() && !contains(obj.getList(), bottle)) {
					// The last page is the oldest. The chat_id check keeps a reload of that page
					// from adding the bottle twice. For example, with total_pages 3, only the page
					// 3 reply gets it, at index 0.
					obj.getList().add(0, bottle);
				}
				messages = obj;
				iview.dataChange();
			}
		});
	}

	/**
	 * Matches by chat_id with TextUtils.equals, so two null ids count as equal.
	 */
	private static boolean contains(List<MessageItemB> list, MessageItemB message) {
		for (MessageItemB item : list) {
			if (TextUtils.equals(item.getChat_id(), message.getChat_id())) {
				return true;
			}
		}
		return false;
	}

	public void sendMessage(String content, boolean isBurn) {
		send(message("text", content, isBurn), null);
	}

	public void sendMessageWithFile(String filePath, String type, int duration, boolean isBurn) {
		// content stays null for files; the file travels as filePath beside the message.
		SendMessageB message = message(type, null, isBurn);
		message.setDuration(duration);
		// Replaced by the sent message once the file is up (sendFileSuccess).
		iview.sendMessage(new MessageItemB(SENDING, null, SENDING));
		send(message, filePath);
	}

	/** Sends my questions to the partner; without a set of mine its set-up pages open. */
	public void sendYfQuesiton() {
		userController.sendYfQuestion(getCurrentMsgUid(), new RequestDataCallback<YfQuestionsP>() {
			@Override
			public void dataCallback(YfQuestionsP obj) {
				if (!checkCallbackData(obj, true)) {
					return;
				}
				if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
					// Success only asks the view to refresh; no row is added here.
					iview.chatRefresh();
				} else if (obj.getError() == BaseProtocol.Error.ErrorForbidden.getValue()) {
					iview.setYfQuestion();
				} else {
					iview.sendMsgFail(obj.getError_reason());
				}
			}
		});
	}

	private SendMessageB message(String type, String content, boolean isBurn) {
		SendMessageB message = new SendMessageB();
		message.setUid(getCurrentMsgUid());
		message.setContent_type(type);
		message.setContent(content);
		message.setIs_burn(isBurn);
		return message;
	}

	/**
	 * filePath tells the two kinds apart: it is null for text, and set for a file whose
	 * placeholder row is already shown.
	 */
	private void send(SendMessageB message, final String filePath) {
		userController.sendMessage(message, filePath, new RequestDataCallback<MessageItemB>() {
			@Override
			public void dataCallback(MessageItemB obj) {
				// Checked before checkCallbackData so that a good reply returns at once.
				if (obj != null && obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
					if (filePath == null) {
						iview.sendMessage(obj);
					} else {
						iview.sendFileSuccess(obj);
					}
					return;
				}
				// The placeholder goes before any other check, so it is removed even when the
				// reply is null.
				if (filePath != null) {
					iview.deleteMessage(SENDING);
				}
				if (!checkCallbackData(obj, true)) {
					return;
				}
				// A tap on this fee-guide row reaches the fee page through clickMessage.
				if (obj.getError() == BaseProtocol.Error.ErrorFeeGuide.getValue()) {
					iview.sendMessage(new MessageItemB(null, obj.getError_reason(), "fee_guide"));
					iview.showShoppingDialog(obj.getError_reason());
				} else {
					iview.sendMsgFail(obj.getError_reason());
				}
			}
		});
	}

	public void sendGift(SendMessageB message) {
		userController.sendGift(message, new ResultCallback<GeneralResultP>(this) {
			@Override
			public void result(boolean success, String msg) {
				// Success refreshes the chat rather than adding a row.
				if (success) {
					iview.chatRefresh();
				} else {
					iview.sendMsgFail(msg);
				}
			}
		});
	}

	/** A tapped row: each kind of message opens what it shows. */
	public void clickMessage(MessageItemB message) {
		// A null content type throws here.
		String type = message.getContent_type();
		if (type.equals("fee_guide")) {
			iview.toFeeGuide();
		} else if (type.equals("gift")) {
			iview.showGiftDialog(message.getGift());
		} else if (type.equals("sound")) {
			iview.play(message.getContent());
		} else if (type.equals("yf_question")) {
			// The partner asks the user to answer; the user's own question shows the match. The
			// questions pages take the partner from the temp data.
			getAppController().setTempData(YFZSUtil.PARTNER_UID, getCurrentMsgUid());
			if (isMine(message)) {
				iview.showYfScore();
			} else {
				iview.answerYfQuestion();
			}
		} else if (type.equals("image") && !message.isBurn()) {
			iview.openBigimg(message.getContent());
		} else if (type.equals("image") && !isMine(message)) {
			// A burn image is shown once, in the viewer, which deletes it on the server.
			getAppController().setTempData("burn_image", message);
			iview.deleteMessage(message.getChat_id());
			iview.openBurnImg();
		}
	}

	public void back() {
		iview.finish();
	}
}
