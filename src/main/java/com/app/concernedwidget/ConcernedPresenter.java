/*
 * Pages through the users following the current user. getFirstPage and getNextPage start a request
 * on the view, and one shared callback ends it. On success that callback keeps the page in
 * followersP, tells the view to add data and shows the empty state when the total is zero.
 */
package com.app.concernedwidget;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.FollowersP;

/**
 * Loads the users who follow the current user.
 */
public class ConcernedPresenter extends Presenter {

	private IConcernedView iview;
	private IUserController userController;
	/**
	 * The latest page received: it is both the adapters' data and the marker passed for the next
	 * request; null before the first reply.
	 */
	private FollowersP followersP;
	private RequestDataCallback<FollowersP> callback;

	public ConcernedPresenter(IConcernedView iview) {
		this.iview = iview;
		userController = ControllerFactory.getUserController();
		callback = new RequestDataCallback<FollowersP>() {
			@Override
			public void dataCallback(FollowersP obj) {
				// Ends the loading state before any check, so it also ends on failure.
				iview.requestDataFinish();
				if (checkCallbackData(obj, true)) {
					if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
						followersP = obj;
						iview.addData();
						if (obj.getTotal_entries() == 0) {
							iview.showNoPeopleConcerned();
						}
					} else {
						iview.requestDataFail(obj.getError_reason());
					}
				}
			}
		};
	}

	@Override
	public void onCreate(Context context) {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public IConcernedView getIView() {
		return iview;
	}

	public void getFirstPage() {
		getFollowers(null);
	}

	public void getNextPage() {
		// At the last page, for example page 3 of 3, no request is made and only the loading state
		// ends. With no page yet, the first page is requested.
		if (followersP != null && followersP.getCurrent_page() == followersP.getTotal_pages()) {
			iview.requestDataFinish();
		} else {
			getFollowers(followersP);
		}
	}

	private void getFollowers(FollowersP page) {
		iview.startRequestData();
		userController.getFollowMeUsers(page, callback);
	}

	public FollowersP getFollowersP() {
		return followersP;
	}

	public boolean isVip() {
		// False when no one is logged in; otherwise the user's can_view_follow_me flag.
		return userController.getCurrentLocalUser() != null && userController.getCurrentLocalUser().isCan_view_follow_me();
	}
}
