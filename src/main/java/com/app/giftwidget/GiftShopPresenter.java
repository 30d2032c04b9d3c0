/*
 * Fetches the gift list and sends a chosen gift, both through the user controller held from
 * construction. Loaded gifts go to showGifts and then to getDataSuccess. A sent gift reports
 * giftSent, and every server refusal becomes requestDataFail with its message.
 */
package com.app.giftwidget;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.activity.persenter.ResultCallback;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.bean.SendMessageB;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GiftNormalP;
import com.app.model.protocol.GiftsP;
import com.app.ui.IView;

/**
 * Loads the gifts on offer and sends one to the page's user; the server refuses when the red
 * beans are short.
 */
public class GiftShopPresenter extends Presenter {

	private IGiftView iview;
	private IUserController userController = ControllerFactory.getUserController();

	public GiftShopPresenter(IGiftView iview) {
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

	public void getGifts() {
		userController.getGifts(new RequestDataCallback<GiftsP>() {
			@Override
			public void dataCallback(GiftsP obj) {
				// A reply that fails this check ends here, and this method tells the view nothing
				// more.
				if (!checkCallbackData(obj, true)) {
					return;
				}
				if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
					iview.showGifts(obj.getList());
					iview.getDataSuccess();
				} else {
					iview.requestDataFail(obj.getError_reason());
				}
			}
		});
	}

	public void sendGift(GiftNormalP gift) {
		SendMessageB message = new SendMessageB();
		// The receiver's uid comes from the page's form, so getParamForm must not return null
		// here.
		message.setUid(iview.getParamForm().getUid());
		message.setGift_id(gift.getId());
		userController.sendGift(message, new ResultCallback<GeneralResultP>(this) {
			@Override
			public void result(boolean success, String msg) {
				if (success) {
					// Both outcomes carry the server's message; the widget shows a success as a
					// toast.
					iview.giftSent(msg);
				} else {
					iview.requestDataFail(msg);
				}
			}
		});
	}
}
