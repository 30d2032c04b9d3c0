/*
 * Loads paged rank lists of the type named by request_type and sends greetings, reporting outcomes
 * to an ICharmRankView. Both reply callbacks are built once in the constructor and reused for
 * every request. The latest successful page is kept in giftChartP, which the adapter reads for its
 * rows and getNextPage reads for paging.
 */
package com.app.charmrankwidget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GiftChartP;
import com.app.model.protocol.GreetP;
import com.app.ui.IView;

public class CharmRankPresenter extends Presenter {
	private ICharmRankView iview;
	private IUserController userController;
	/**
	 * Set by the widget, "charm" by default; while it is null, getCharmListData sends nothing.
	 */
	public String request_type;
	private RequestDataCallback<GiftChartP> rankListCallBack;
	private GiftChartP giftChartP;
	private RequestDataCallback<GreetP> callbackGreet;
	
	public CharmRankPresenter(ICharmRankView iview) {
		this.iview = iview;
		userController = ControllerFactory.getUserController();
		initRankListCallBack();
		initGreetCallback();
	}
	
	@Override
	public void onCreate(Context context) {
		
	}

	@Override
	public void onDestroy() {
		
	}

	public GiftChartP getGiftChartP() {
		return giftChartP;
	}

	@Override
	public IView getIView() {
		return this.iview;
	}

	public void getFirstPage() {
		getCharmListData(null);
	}

	public void getNextPage() {
		// Fetches more only while pages remain, e.g. page 2 of 5 asks for the next one, while page
		// 5 of 5 reports no more data.
		if(giftChartP.getCurrent_page() < giftChartP.getTotal_pages()){
			getCharmListData(giftChartP);
		}else {
			// noMoreDate is posted through a Handler on the calling thread's looper, so it runs
			// after this call returns rather than inside it.
			new Handler(){
				@Override
				public void dispatchMessage(Message msg) {
					super.dispatchMessage(msg);
					iview.noMoreDate();
				}
			}.sendEmptyMessage(0);
		}
	}
	
	public void getCharmListData(GiftChartP giftChatP){
		if (request_type != null) {
			// getFirstPage passes null here and getNextPage passes the last reply.
			userController.giftRankList(giftChatP, request_type, rankListCallBack);
		}
	}
	
	public void greetSomeone(String uid){
		userController.greet(uid, null, callbackGreet);
	}
	
	private void initRankListCallBack() {
		rankListCallBack = new RequestDataCallback<GiftChartP>() {

			@Override
			public void dataCallback(GiftChartP obj) {
				if (!checkCallbackData(obj,false)) {
					iview.getDataFailed();
					return;
				}
				if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
					giftChartP = obj;
					iview.getDataSuccess();
				}
				else {
					iview.getDataFailed();
					iview.requestDataFail(obj.getError_reason());
				}
			}
		};
	}
	
	public boolean isGreet(String uid) {
		return userController.isGreetToday(uid);
	}
	
	private void initGreetCallback(){
		if (callbackGreet == null) {
			callbackGreet = new RequestDataCallback<GreetP>() {

				@Override
				public void dataCallback(GreetP obj) {
					// A null reply is shown as a network prompt only when the network is down;
					// otherwise it is ignored.
					if (obj == null) {
						if (!isNetAvailable()) {
							iview.netUnablePrompt();
						}
					}
					else if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
						iview.requestDataFail(obj.getError_reason());
					}
					else{
						iview.requestDataFail(obj.getError_reason());
					}
				}
			};
		}
	}
	
   public void visteUserDetails(String uid) {
       iview.visit(uid);
   }
}
