/*
 * Turns shakes into requests for a random user and sends greetings. shake passes the first user in
 * the reply to shakeSuccess, or the server's reason to shakeFaild.
 */
package com.app.shake;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.activity.persenter.ResultCallback;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.UsersP;
import com.app.ui.IView;

/**
 * Asks the server for a random other user on a shake, and greets the user found.
 */
public class ShakePresenter extends Presenter {

	private IShakeView iview;
	private IUserController userController;
	/** A shake goes on for many sensor events; while one is being answered, more are ignored. */
	private boolean shaking;

	public ShakePresenter(IShakeView iview) {
		this.iview = iview;
		userController = ControllerFactory.getUserController();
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

	public void shake() {
		// Drops repeat calls while a shake request is out; ShakeWidget calls this on every strong
		// sensor event.
		if (shaking) {
			return;
		}
		shaking = true;
		userController.shake(new RequestDataCallback<UsersP>() {

			@Override
			public void dataCallback(UsersP obj) {
				// Cleared first, before any check, so a rejected or failed reply still lets the
				// next shake through.
				shaking = false;
				if (!checkCallbackData(obj, true)) {
					return;
				}
				if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
					iview.shakeSuccess(obj.getList().get(0));
				} else {
					iview.shakeFaild(obj.getError_reason());
				}
			}
		});
	}

	public void greet(String uid) {
		// The uid is the one tagged on the shown user card; the literal "shake" goes with it to
		// the controller.
		userController.greet(uid, "shake", new ResultCallback<GreetP>(this) {

			@Override
			public void result(boolean success, String msg) {
				if (success) {
					iview.greetSuccess(msg);
				} else {
					iview.greetFaild(msg);
				}
			}
		});
	}
}
