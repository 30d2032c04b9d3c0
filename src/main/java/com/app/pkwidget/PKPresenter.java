/*
 * Fetches the recommended users of one sex once, then walks that list two at a time with the
 * cursor next. getUsers must finish before choose, because showNext reads users. Each choose
 * greets with the literal "pk" and moves to the next pair only when the reply passes
 * checkCallbackData.
 */
package com.app.pkwidget;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.UsersP;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.IView;

import java.util.List;

/**
 * Shows today's recommended users of one sex two at a time; choosing one of a pair greets that
 * user and shows the next pair. When no pair is left the page is skipped.
 */
public class PKPresenter extends Presenter {

	private IPKView iview;
	private IUserController userController;
	private int sex;
	private List<UserSimpleB> users;
	/**
	 * Index of the first user of the next pair: starts at 0 and grows by 2 with each pair shown.
	 */
	private int next;

	public PKPresenter(IPKView iview, int sex) {
		this.iview = iview;
		this.sex = sex;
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

	public void getUsers() {
		iview.startRequestData();
		userController.getRecommendUsers(sex, new RequestDataCallback<UsersP>() {

			@Override
			public void dataCallback(UsersP obj) {
				iview.requestDataFinish();
				// checkCallbackData comes from Presenter; when it rejects the reply, nothing more
				// happens.
				if (!checkCallbackData(obj, true)) {
					return;
				}
				// A non-zero error shows its reason to the view and leaves users as it was.
				if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
					users = obj.getList();
					showNext();
				} else {
					iview.requestDataFail(obj.getError_reason());
				}
			}
		});
	}

	/** Greets the chosen user; the next pair shows once the server has answered. */
	public void choose(String uid) {
		iview.startRequestData();
		userController.greet(uid, "pk", new RequestDataCallback<GreetP>() {

			@Override
			public void dataCallback(GreetP obj) {
				iview.requestDataFinish();
				if (checkCallbackData(obj, true)) {
					showNext();
				}
			}
		});
	}

	private void showNext() {
		// With 5 users, pairs (0,1) and (2,3) show and next becomes 4; then 4 + 1 < 5 fails and
		// the page is skipped, so an odd last user is never shown.
		if (next + 1 < users.size()) {
			iview.showPair(users.get(next), users.get(next + 1));
			next += 2;
		} else {
			iview.skip();
		}
	}
}
