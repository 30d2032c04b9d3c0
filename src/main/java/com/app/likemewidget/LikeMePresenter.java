/*
 * Fetches pages of follow-me users through the user controller and reports each outcome to the
 * like-me view. All requests share one callback, which stores the latest successful FollowersP in
 * followP. Next-page requests and getFollowerP both read that stored page.
 */
package com.app.likemewidget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.FollowersP;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

public class LikeMePresenter extends Presenter {
	private IUserController iUserController=ControllerFactory.getUserController();
	private ILikeMeView iview;
	private UserDetailP currUser;
	private FollowersP followP;
	private Handler handler;
	
	public LikeMePresenter(ILikeMeView iView) {
		this.iview = iView;
		currUser = iUserController.getCurrentLocalUser();
		// Posts noData through the message queue rather than calling it inline.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				iview.noData();
			}
		};
		initcallback();
	}
	private RequestDataCallback<FollowersP> callback_follow;
	private void initcallback(){
		if(callback_follow == null){
			callback_follow = new RequestDataCallback<FollowersP>() {
				@Override
				public void dataCallback(FollowersP obj) {
					// Only responses accepted by checkCallbackData are examined. A successful one
					// replaces followP and refreshes the view, and any other error code forwards
					// its reason.
					if(checkCallbackData(obj, false)){
						iview.requestDataFinish();
						if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
							followP = obj;
							iview.addData();
						} else {
							iview.requestDataFail(obj.getError_reason());
						}
					}
					iview.requestDataFinish();
				}
			};
		}
	}
	
	@Override
	public void onCreate(Context mContext) {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public IView getIView() {
		return iview;
	}
	
	public void getLikeMeFirstData(){
		getFollower(null);
	}
	
	private void getFollower(FollowersP followP){
		iview.startRequestData();
		iUserController.getFollowMeUsers(followP, callback_follow);
	}

	public void getLikeMeNextData() {
			// When the stored page is the last one, no request goes out and noData is posted
			// instead. While followP is null, a request is always sent.
			if(followP != null && followP.getCurrent_page() == followP.getTotal_pages()) {
				//无更多数据
				handler.sendEmptyMessage(0);
			} else {
				getFollower(followP);
			}
	}
	
	public FollowersP getFollowerP() {
		return followP;
	}
	
	 public boolean isKtVip(){
		 // True only when a local user exists and its can_view_follow_me flag is set.
		 return iUserController.getCurrentLocalUser() != null && iUserController.getCurrentLocalUser().isCan_view_follow_me();
	}
	 
	public void toSeeDetails(String uid) {
		iview.toSeeDetails(uid);
	}
}
