/*
 * Logs in through the user controller, telling the view when the request starts and when it ends.
 * A good reply runs the after-login steps and hands control to the start process the view
 * supplies. An error reply becomes loginFail, carrying the server's reason when there is one.
 */
package com.app.login;

import android.content.Context;
import android.text.TextUtils;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.StartProcess;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

/**
 * Sends the account and password, keeps the user on success and goes on with the start process.
 */
public class LoginPresenter extends Presenter {

	private ILoginWidgetView iview;
	private IUserController userController;

	public LoginPresenter(ILoginWidgetView iview) {
		this.iview = iview;
		this.userController = ControllerFactory.getUserController();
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

	public void login(String account, String password) {
		iview.startRequestData();
		userController.login(account, password, new RequestDataCallback<UserDetailP>() {
			@Override
			public void dataCallback(UserDetailP user) {
				// Ends the loading state first, for every reply, before the reply is checked.
				iview.requestDataFinish();
				if (checkCallbackData(user, true)) {
					if (user.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
						// As after registering: keep the user, start the message service, load
						// today's greets, then the start process takes over.
						userController.saveLoginUser(user, null);
						getAppController().bindPushCID();
						userController.loadGreetsToday();
						StartProcess startProcess = iview.getStartProcess();
						// Set on the app controller before start, so it is in place when the
						// process runs.
						getAppController().setStartProcess(startProcess);
						startProcess.start();
						iview.finish();
					} else if (TextUtils.isEmpty(user.getError_reason())) {
						iview.loginFail();
					} else {
						iview.loginFail(user.getError_reason());
					}
				}
			}
		});
	}
}
