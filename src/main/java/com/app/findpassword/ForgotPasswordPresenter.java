package com.app.findpassword;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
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
		ControllerFactory.getUserController().findPassword(phone, new RequestDataCallback<GeneralResultP>() {
			@Override
			public void dataCallback(GeneralResultP obj) {
				if (checkCallbackData(obj, true)) {
					if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
						iview.success(obj.getError_reason());
					} else {
						iview.faild(obj.getError_reason());
					}
				}
			}
		});
	}
}
