/*
 * Callbacks that the chat widget and ChatPresenter reach on the hosting page. The partner's uid
 * comes from getParamForm; the other methods open pages, report sends and end the chat.
 */
package com.app.message.chat;

import com.app.controller.RequestDataCallback;
import com.app.model.StartProcess;
import com.app.model.form.UIDForm;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

/**
 * The chat page as the chat widget sees it.
 */
public interface IChatWidgetView extends IView {

	/**
	 * Its uid names the partner in every request ChatPresenter makes, so it must be set before the
	 * presenter runs.
	 */
	public UIDForm getParamForm();

	/**
	 * Called when a next page is asked for past the last one.
	 */
	public void alreadyLast();

	public void nickName(String name);

	public void sendMsgSuccess(String msg);

	public void sendMsgFail(String msg);

	public StartProcess getMaleGuideProcess();

	public void toTakePhoto(RequestDataCallback<String> callBack);

	public void toLookAvatar(UserDetailP userDetailP);

	public void toAlbum(RequestDataCallback<String> callBack);

	public void answerYfQuestion();

	public void showYfScore();

	public void setYfQuestion();

	public void openBigimg(String big);

	public void openBurnImg();

	public void visitGiftShop(String uid);

	public void finish();
}
