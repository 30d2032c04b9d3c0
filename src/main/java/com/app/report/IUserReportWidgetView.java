/*
 * The host page's side of reporting: it supplies the reported user's id and shows the outcome and
 * each failed-input tip.
 */
package com.app.report;

import com.app.ui.IView;

/**
 * The report page as its widget sees it.
 */
public interface IUserReportWidgetView extends IView {

	public String getReportUid();

	public void reportUserFail(String error);

	public void reportUserSuccess(String success);

	public void reportReasonMustTip();

	public void reportPhoneNeedTip();

	public void reportReasonLengthTip();

	public void reportTypeMustTip();
}
