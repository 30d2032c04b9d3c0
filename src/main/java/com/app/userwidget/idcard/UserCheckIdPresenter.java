package com.app.userwidget.idcard;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

/**
 * Checks the user's name and identity number with the server.
 */
public class UserCheckIdPresenter extends Presenter {

	private IUserCheckIdView iview;

	public UserCheckIdPresenter(IUserCheckIdView iview) {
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

	public void registerID(String idcardNumber, String name) {
	}

	public String getSid() {
		return null;
	}

	public void getCardInfo() {
	}

	public UserDetailP getCurrUser() {
		return ControllerFactory.getUserController().getCurrentLocalUser();
	}
}
