/*
 * Drives a user's detail page. It reads the uid from the view's param form, calls IUserController
 * for that uid and reports each outcome to IDetailsView. getUserDetails brackets its request with
 * startRequestData and requestDataFinish, then shows the user or the server's error reason. Greet,
 * follow and black use ResultCallback, whose result(success, msg) picks the view's success or fail
 * method.
 */
package com.app.details;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.activity.persenter.ResultCallback;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

/**
 * Loads the page's user and greets, follows, blocks or chats with that user.
 */
public class DetailsPresenter extends Presenter {

	private IDetailsView iview;
	private IUserController userController = ControllerFactory.getUserController();

	public DetailsPresenter(IDetailsView iview) {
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

	public String getUid() {
		// Read from the view's form on every call, so each action targets the uid the page was
		// opened with.
		return iview.getParamForm().getUid();
	}

	public void getUserDetails() {
		iview.startRequestData();
		userController.getUserDetails(getUid(), new RequestDataCallback<UserDetailP>() {
			@Override
			public void dataCallback(UserDetailP obj) {
				// Finish comes before the checks, so the loading state ends even on a null or
				// failed reply.
				iview.requestDataFinish();
				// When Presenter's checkCallbackData rejects the reply, nothing more is shown
				// here.
				if (!checkCallbackData(obj, true)) {
					return;
				}
				if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
					iview.showDetails(obj);
				} else {
					iview.requestDataFail(obj.getError_reason());
				}
			}
		});
	}

	public void greet() {
		// "details" is sent as the greet's source. A successful greet also adds the uid to the
		// controller's greeted-today set.
		userController.greet(getUid(), "details", new ResultCallback<GreetP>(this) {
			@Override
			public void result(boolean success, String msg) {
				if (success) {
					iview.greetSuccess(msg);
				} else {
					iview.greetFail(msg);
				}
			}
		});
	}

	public void follow() {
		userController.followUser(getUid(), new ResultCallback<GeneralResultP>(this) {
			@Override
			public void result(boolean success, String msg) {
				if (success) {
					iview.followSuccess(msg);
				} else {
					iview.followFail(msg);
				}
			}
		});
	}

	public void black() {
		userController.blackUser(getUid(), new ResultCallback<GeneralResultP>(this) {
			@Override
			public void result(boolean success, String msg) {
				if (success) {
					iview.blackSuccess(msg);
				} else {
					iview.blackFail(msg);
				}
			}
		});
	}
}
