/*
 * Pages through the user's received gifts. Each request passes the controller the last page
 * received, or null for the first. A good reply replaces gifts, which the widget then reads
 * through getGifts after addData.
 */
package com.app.giftreceive;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GiftReceivesP;
import com.app.ui.IView;

/**
 * Loads the gifts the user received, page by page.
 */
public class GiftReceivePresenter extends Presenter {

	private IGiftReceiveView iview;
	/**
	 * The last page received; a failed request leaves it unchanged, so the next request starts
	 * from it again.
	 */
	private GiftReceivesP gifts;

	public GiftReceivePresenter(IGiftReceiveView iview) {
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

	public GiftReceivesP getGifts() {
		return gifts;
	}

	public void getFirstPage() {
		getPage(null);
	}

	/** On the last page nothing is asked for. */
	public void getNextPage() {
		// Example: current page 3 of total 3 ends the paging at once without a request; null gifts
		// falls through to a first-page request.
		if (gifts != null && gifts.getCurrent_page() >= gifts.getTotal_pages()) {
			iview.requestDataFinish();
		} else {
			getPage(gifts);
		}
	}

	private void getPage(GiftReceivesP page) {
		iview.startRequestData();
		ControllerFactory.getUserController().getReceivedGifts(page, new RequestDataCallback<GiftReceivesP>() {
			@Override
			public void dataCallback(GiftReceivesP obj) {
				if (!checkCallbackData(obj, true)) {
					iview.requestDataFinish();
				} else if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
					gifts = obj;
					iview.requestDataFinish();
					iview.addData();
				} else {
					iview.requestDataFail(obj.getError_reason());
				}
			}
		});
	}
}
