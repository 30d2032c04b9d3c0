/*
 * Checks a name and an identity number locally, then sends them through the user controller and
 * maps the reply to the view as success, the fee guide that leads to payment, or a failure
 * message. It also fetches the account's stored identity fields for the view and exposes the
 * session id and the current local user. Its only state is the view and the user controller taken
 * at construction.
 */
package com.app.userwidget.idcard;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.AccountP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

/**
 * Checks the user's name and identity number with the server. The check costs red beans; when
 * they are short the widget offers to buy some.
 */
public class UserCheckIdPresenter extends Presenter {

	private IUserCheckIdView iview;
	private IUserController userController;

	public UserCheckIdPresenter(IUserCheckIdView iview) {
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

	/** A missing name or a number that is not 17 digits and a digit or X is refused first. */
	public void registerID(String idcardNumber, String name) {
		// Both inputs are trimmed before every check and before sending, so surrounding spaces are
		// ignored. Neither may be null, since trim is called on them.
		if (name.trim().isEmpty()) {
			iview.showNameWrong();
		} else if (!idcardNumber.trim().matches("\\d{17}[\\dXx]")) {
			iview.showIDWrong();
		} else {
			iview.startRequestData();
			userController.checkIdCard(idcardNumber.trim(), name.trim(), new RequestDataCallback<UserDetailP>() {
				@Override
				public void dataCallback(UserDetailP obj) {
					// requestDataFinish runs before checkCallbackData, so the busy state ends even
					// for a reply that is then rejected.
					iview.requestDataFinish();
					if (checkCallbackData(obj, true)) {
						if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
							iview.checkSuccess();
						} else if (obj.getError() == BaseProtocol.Error.ErrorFeeGuide.getValue()) {
							iview.showPay();
						} else {
							iview.requestDataFail(obj.getError_reason());
						}
					}
				}
			});
		}
	}

	public String getSid() {
		return userController.getSid();
	}

	/**
	 * Unlike registerID, this shows no busy state and passes false to checkCallbackData. The view
	 * receives the number, its auth value and the name.
	 */
	public void getCardInfo() {
		userController.getAccount(new RequestDataCallback<AccountP>() {
			@Override
			public void dataCallback(AccountP obj) {
				if (checkCallbackData(obj, false)) {
					iview.getData(obj.getIdcard(), obj.getIdcard_auth(), obj.getIdcard_name());
				}
			}
		});
	}

	public UserDetailP getCurrUser() {
		return ControllerFactory.getUserController().getCurrentLocalUser();
	}
}
