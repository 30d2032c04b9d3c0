/*
 * Turns the bottle widget's send requests into uploads through the user controller and maps each
 * reply back onto the view. Every send calls startRequestData, fills the one shared BottleP with
 * content and content type (plus path and duration for files), then calls sendBottle or
 * sendBottleFile. Each reply callback calls requestDataFinish before choosing which view method
 * shows the outcome. Sound and image sends stop locally when the file is missing or under 50
 * bytes.
 */
package com.app.bottle;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IFunctionRouter;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.net.HttpProgress;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.BottleP;
import com.app.ui.IView;

import java.io.File;

public class BottlePresenter extends Presenter {
	private IBottleView myView;

	private IUserController userController;

	/**
	 * Reused by every send and never reset, so a file path and duration set by a file send are
	 * still on the object when a later text bottle is sent.
	 */
	private BottleP bottleP;

	public BottlePresenter(IBottleView view) {
		this.myView = view;
		this.userController = ControllerFactory.getUserController();
		bottleP = new BottleP();
	}

	@Override
	public void onCreate(Context context) {

	}

	/**
	 * True when the current local user's sex field or avatar_auth field equals 1; either one alone
	 * is enough.
	 */
	public boolean girlWhetherHasAvatar() {
		if (userController.getCurrentLocalUser().getSex() == 1
				|| userController.getCurrentLocalUser().getAvatar_auth() == 1) {
			return true;
		}
		return false;
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public IView getIView() {
		return this.myView;
	}

	public void sendBottle(String strmsg) {
		myView.startRequestData();
		bottleP.setContent(strmsg);
		bottleP.setContentType("text_bottle");
		// A reply is handled only if checkCallbackData accepts it. ErrorNone shows the fixed sent
		// text through requestDataFail. ErrorFeeGuide opens the throw dialog with the server's
		// reason. Any other code shows that reason.
		userController.sendBottle(bottleP, new HttpProgress() {
		}, new RequestDataCallback<BottleP>() {
			@Override
			public void dataCallback(BottleP obj) {
				myView.requestDataFinish();
				if (checkCallbackData(obj, false)) {
					if (obj.getError() == BaseProtocol.Error.ErrorNone
							.getValue()) {
						myView.requestDataFail("发送成功！");
					} else if (obj.getError() == BaseProtocol.Error.ErrorFeeGuide
							.getValue()) {
						myView.initThrowDialog(obj.getError_reason());
					} else {
						myView.requestDataFail(obj.getError_reason());
					}
				}
			}
		});
	}

	public void sendBottleSound(String localPath, int duration) {
		myView.startRequestData();
		// Content and file path both get the local path; the widget passes the duration in whole
		// seconds.
		bottleP.setContent(localPath);
		bottleP.setFile_path(localPath);
		bottleP.setContentType("sound_bottle");
		bottleP.setDuration(duration);
		File file = new File(localPath);
		// A missing file, or one under 50 bytes, is not uploaded: the request ends as failed.
		if (file.exists() && file.length() >= 50) {
			userController.sendBottleFile(bottleP, new HttpProgress() {
			}, new RequestDataCallback<BottleP>() {
				@Override
				public void dataCallback(BottleP obj) {
					myView.requestDataFinish();
					if (checkCallbackData(obj, false)) {
						if (obj.getError() == BaseProtocol.Error.ErrorNone
								.getValue()) {
							myView.requestDataFail("发送成功！");
						} else if (obj.getError() == BaseProtocol.Error.ErrorFeeGuide
								.getValue()) {
							myView.initThrowDialog(obj.getError_reason());
						} else {
							myView.requestDataFail(obj.getError_reason());
						}
					}

				}

			});
		} else {
			myView.requestDataFinish();
			myView.requestDataFail("发送失败");
		}

	}

	public IFunctionRouter getFunctionRouter(){
		return getAppController().getFunctionRouter();
	}


	public boolean canUseMedia() {
		return true;
	}
	
	/**
	 * Sends the file at localPath as an image bottle, with the same 50-byte check and reply
	 * handling as sendBottleSound.
	 */
	public void sendMessageWithFile(String localPath, String file_type, int duration, boolean canBurn) {
		myView.startRequestData();
		bottleP.setContent(localPath);
		bottleP.setFile_path(localPath);
		bottleP.setContentType("image_bottle");
		bottleP.setDuration(duration);
		File file = new File(localPath);
		if (file.exists() && file.length() >= 50) {
			userController.sendBottleFile(bottleP, new HttpProgress() {
			}, new RequestDataCallback<BottleP>() {
				@Override
				public void dataCallback(BottleP obj) {
					myView.requestDataFinish();
					if (checkCallbackData(obj, false)) {
						if (obj.getError() == BaseProtocol.Error.ErrorNone
								.getValue()) {
							myView.requestDataFail("发送成功！");
						} else if (obj.getError() == BaseProtocol.Error.ErrorFeeGuide
								.getValue()) {
							myView.initThrowDialog(obj.getError_reason());
						} else {
							myView.requestDataFail(obj.getError_reason());
						}
					}

				}

			});
		} else {
			myView.requestDataFinish();
			myView.requestDataFail("发送失败");
		}

	}
}
