/*
 * Hosts the screen for reporting another user. The report widget is started with this activity as
 * its view and asks getReportUid for the target's id, which comes from the UIDForm passed in as
 * the activity parameter. The widget's progress, success, failure and validation callbacks each
 * become a progress dialog or a toast.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.model.form.UIDForm;
import com.app.report.IUserReportWidgetView;
import com.app.report.UserReportWidget;
import com.app.ui.BaseWidget;
import com.romance.moaionline.R;

/**
 * 用户举报页面
 * 
 */
public class UserreportActivity extends YFBaseActivity implements IUserReportWidgetView {

	private UserReportWidget reportWidget;

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		super.onCreateContent(savedInstanceState);
		setTitle(R.string.user_report_title);
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		showLeftBack(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected BaseWidget onCreateWidget() {
		reportWidget = (UserReportWidget) findViewById(R.id.widget_user_report);
		reportWidget.setWidgetView(this);
		reportWidget.start();
		return reportWidget;
	}

	@Override
	public String getReportUid() {
		String uid = "";
		UIDForm form = (UIDForm) getParam();
		// Without a form the activity finishes itself but still returns the empty string, so the
		// widget gets "" rather than null as the uid.
		if (form == null) {
			finish();
		} else {
			uid = form.getUid();
		}
		return uid;
	}

	@Override
	public void reportUserFail(String error) {
		// A null or empty message from the widget falls back to the generic failure text; a
		// non-empty one is shown unchanged, and success follows the same rule.
		showToast(TextUtils.isEmpty(error) ? getResString(R.string.user_report_fail) : error);
	}

	@Override
	public void reportUserSuccess(String success) {
		showToast(TextUtils.isEmpty(success) ? getResString(R.string.user_report_success) : success);
	}

	@Override
	public void startRequestData() {
		// The base class handles the request start first, then the report-specific progress
		// message is shown.
		super.startRequestData();
		showProgress(R.string.user_report_being);
	}

	@Override
	public void reportReasonMustTip() {
		showToast(R.string.user_report_reason_tip);
	}

	@Override
	public void reportPhoneNeedTip() {
		showToast(R.string.user_report_phone_tip);
	}

	@Override
	public void reportReasonLengthTip() {
		showToast(R.string.user_report_reason_length_tip);
	}

	@Override
	public void reportTypeMustTip() {
		showToast(R.string.user_report_type_tip);
	}
}
