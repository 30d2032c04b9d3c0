/*
 * Holds the forgot-password view and, on findPassword, asks the user controller to act on a phone
 * number, then reports the outcome to that view.
 */
package com.app.findpassword;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.activity.persenter.ResultCallback;
import com.app.controller.ControllerFactory;
import com.app.model.protocol.GeneralResultP;
import com.app.ui.IView;

/**
 * Sends the phone number and reports the server's answer.
 */
public class ForgotPasswordPresenter extends Presenter {

	private IForgotPasswordView iview;

	public ForgotPasswordPresenter(IForgotPasswordView iview) {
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

	public void findPassword(String phone) {
		// The ResultCallback, given this presenter, hands back a success flag and a message; each
		// outcome reaches exactly one of success or faild.
		ControllerFactory.getUserController().findPassword(phone, new ResultCallback<GeneralResultP>(this) {
			@Override
			public void result(boolean success, String msg) {
				if (success) {
					iview.success(msg);
				} else {
					iview.faild(msg);
				}
			}
		});
	}
}
