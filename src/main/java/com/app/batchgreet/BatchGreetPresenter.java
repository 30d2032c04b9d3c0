/*
 * Fetches recommended users of the opposite sex for the view and greets the chosen uids. It counts
 * the outstanding replies in unanswered, so the view finishes once the last reply arrives.
 */
package com.app.batchgreet;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.UsersP;
import com.app.ui.IView;

import java.util.List;

/**
 * Loads the users of the other sex not greeted today and greets the chosen ones; the page closes
 * once every greet is answered, whatever the answers.
 */
public class BatchGreetPresenter extends Presenter {

	private IBatchGreetView iview;
	private IUserController userController;
	/**
	 * Greets whose replies have not yet come back; greet sets it and each reply counts it down.
	 */
	private int unanswered;

	public BatchGreetPresenter(IBatchGreetView iview) {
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

	public void getUsers() {
		int sex = userController.getCurrentLocalUser().getSex();
		// 1 - sex turns 1 (male) into 0 and 0 into 1, so the request asks for the other sex.
		userController.getRecommendUsers(1 - sex, new RequestDataCallback<UsersP>() {

			@Override
			public void dataCallback(UsersP obj) {
				// Error replies other than a missing reply are dropped without telling the view.
				if (checkCallbackData(obj, true) && obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
					iview.showUsers(obj.getList());
				}
			}
		});
	}

	public void greet(List<String> uids) {
		unanswered = uids.size();
		// With no uids, no reply will come, so the page is closed at once.
		if (unanswered == 0) {
			iview.finish();
		}
		for (String uid : uids) {
			userController.greet(uid, "batch", new RequestDataCallback<GreetP>() {

				@Override
				public void dataCallback(GreetP obj) {
					// Every reply counts, failed or not; for three uids, the third reply brings
					// the count to zero and closes the page.
					if (--unanswered == 0) {
						iview.finish();
					}
				}
			});
		}
	}
}
