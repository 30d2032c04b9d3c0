/*
 * Starts MessageChatWidget with itself as the view and answers the widget's requests. It shows
 * toasts, sets the title to the nickname, and opens the camera or album pickers inherited from
 * CameraActivity. It also navigates to the answer, score, splash, burn-image, gift shop and
 * large-image screens. The top bar's back and refresh buttons are routed to the widget, so the
 * widget decides when the screen closes.
 */
package com.app.yuanfen.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.app.activity.CameraActivity;
import com.app.activity.CropActivity;
import com.app.controller.RequestDataCallback;
import com.app.message.MessageChatWidget;
import com.app.message.chat.IChatWidgetView;
import com.app.model.StartProcess;
import com.app.model.form.UIDForm;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseWidget;
import com.romance.moaionline.R;
import com.romance.moaionline.process.ChatProcessImpl;

/**
 * 聊天页面
 * 
 */
public class ChatActivity extends CameraActivity implements IChatWidgetView {
	private MessageChatWidget chatWidget = null;
	private StartProcess process = null;

	@Override
	protected void addViewAction() {
		super.addViewAction();
		this.showLeftBack(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				chatWidget.back();
			}
		});

		this.showRightRefresh(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				chatWidget.refresh();
			}
		});
	}

	@Override
	protected BaseWidget onCreateWidget() {
		chatWidget = (MessageChatWidget) findViewById(R.id.widget_chat);
		chatWidget.start(this);
		return chatWidget;
	}

	@Override
	public UIDForm getParamForm() {
		// The launch parameter must be a UIDForm; any other type makes this cast throw.
		return (UIDForm) getParam();
	}

	@Override
	public void alreadyLast() {
		super.showToast(R.string.chat_last);
	}

	@Override
	public void nickName(String name) {
		setTitle(name);
	}

	@Override
	public void sendMsgSuccess(String msg) {
	}

	@Override
	public void sendMsgFail(String msg) {
		// An empty or null server message falls back to the generic send-failure string.
		super.showToast(TextUtils.isEmpty(msg) ? getResString(R.string.chat_send_fail) : msg);
	}

	@Override
	public StartProcess getMaleGuideProcess() {
		// Built on the first request and reused afterwards, so the widget sees one process object
		// per activity.
		if (process == null) {
			process = new ChatProcessImpl();
		}
		return process;
	}

	@Override
	public void toTakePhoto(RequestDataCallback<String> callBack) {
		this.camera(callBack, CropActivity.class);
	}

	@Override
	public void toLookAvatar(UserDetailP userDetailP) {

	}

	@Override
	public void toAlbum(RequestDataCallback<String> callBack) {
		this.selectAlbum(callBack, null);
	}

	@Override
	public void answerYfQuestion() {
		this.goTo(YfAnswerActivity.class, null);
	}
	
	@Override
	public void showYfScore() {
		this.goTo(YfScoreActivity.class, null);
	}

	@Override
	public void setYfQuestion() {
		this.goTo(YFSplashActivity.class, null);
	}

	@Override
	public void openBigimg(String big) {
		// Only the img extra is set, so AvatarActivity gets no name for its title.
		Intent it=new Intent(this,AvatarActivity.class);
		it.putExtra("img", big);
		startActivity(it);
	}

	@Override
	public void openBurnImg() {
		// 打开焚图页面
        this.goTo(ImgBurnActivity.class, null);
		
	}

	@Override
	public void visitGiftShop(String uid) {
		// Wraps the uid in a UIDForm, the parameter GiftShopActivity is launched with.
		UIDForm uf = new UIDForm();
		uf.setUid(uid);
		this.goTo(GiftShopActivity.class, uf);
	}
}
