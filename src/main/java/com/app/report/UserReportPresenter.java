/*
 * Sends a report on the host page's user, whose id comes from getReportUid, with the type, reason
 * and phone already checked by the widget, and passes success or failure with the server's message
 * back to the view.
 */
package com.app.report;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.activity.persenter.ResultCallback;
import com.app.controller.ControllerFactory;
import com.app.model.protocol.GeneralResultP;
import com.app.ui.IView;

/**
 * Sends a checked report on the page's user to the server.
 */
public class UserReportPresenter extends Presenter {

	private IUserReportWidgetView iview;

	public UserReportPresenter(IUserReportWidgetView iview) {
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

	public void report(String type, String reason, String phone) {
		iview.startRequestData();
		ControllerFactory.getUserController().reportUser(iview.getReportUid(), type, reason, phone,
				new ResultCallback<GeneralResultP>(this) {
					@Override
					public void dataCallback(GeneralResultP obj) {
						// Progress is ended before the reply goes on to ResultCallback's own
						// handling, so it ends on either outcome.
						iview.requestDataFinish();
						super.dataCallback(obj);
					}

					@Override
					public void result(boolean success, String msg) {
						if (success) {
							iview.reportUserSuccess(msg);
						} else {
							iview.reportUserFail(msg);
						}
					}
				});
	}
}
