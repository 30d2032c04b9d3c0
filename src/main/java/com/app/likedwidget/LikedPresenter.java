/*
 * Loads the user's followers page by page through the user controller and reports results to the
 * liked view. Each request passes the last stored page object, so paging state lives in followP,
 * which is replaced on every successful response. A single callback is built once and reused for
 * all requests. When the last page is already loaded, no request is made and noData is posted
 * through a handler instead.
 */
package com.app.likedwidget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.FollowersP;
import com.app.ui.IView;

public class LikedPresenter extends Presenter{

	private ILikedView iview;
	private IUserController iUserController;
	private FollowersP followP;
	private Handler handler;
	private RequestDataCallback<FollowersP> callback;
	
	public LikedPresenter(ILikedView iView) {
		iUserController = ControllerFactory.getUserController();
		this.iview=iView;
		initcallback();
		// Built without an explicit looper, so noData runs later on the constructing thread's
		// queue, not inside getMyFollowNextData.
		handler= new Handler(){
			@Override
			public void handleMessage(Message msg) {
				iview.noData();
			};
		};
	}
	
	public void initcallback() {
		if(callback==null){
			callback=new RequestDataCallback<FollowersP>() {

				@Override
				public void dataCallback(FollowersP obj) {
					if (checkCallbackData(obj, false)) {
						iview.requestDataFinish();
						if(obj.getError()==BaseProtocol.Error.ErrorNone.getValue()){
							followP=obj;
							iview.addData();
						}else{
							iview.requestDataFail(obj.getError_reason());
						}
					}
					// Runs whether or not the check passes, so the refresh indicator stops even
					// when the data is rejected.
					iview.requestDataFinish();
				}
			};
	}
	}
	
	@Override
	public void onCreate(Context mContext) {
	}
	
	public  IView getIView() {
		return iview;
	}
	
	
	public void toSeeDetails(String uid){
		iview.toDetails(uid);
	}

	/**
	 * 第一次请求数据
	*/
	public void getMyFollowFirstData(){
		getMyFollow(null);
	}
	
	/**
	 * 请求数据
	*/
	private void getMyFollow(FollowersP followP){
		iview.startRequestData();
		iUserController.getMyFollowers(followP, callback);
	}
	
	/**
	 * 翻页请求
	*/
	public void getMyFollowNextData(){
		if(followP!=null&&followP.getCurrent_page()==followP.getTotal_pages()){//已是最后一页，通知没有更多数据
			handler.sendEmptyMessage(0);
		}else{
			getMyFollow(followP);
		}
	}

	public FollowersP getMyFollowP() {
		return followP;
	}
	
	@Override
	public void onDestroy() {
	}
	
	
	
}
