/*
 * Builds the report form, fills the type group from the user_report_types string array, and on
 * submit validates the input before handing it to UserReportPresenter. Every tip, outcome and
 * request-state call is forwarded unchanged to the host page set by setWidgetView. Nothing is
 * loaded at start; the only request is the report itself.
 */
package com.app.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.romance.moaionline.R;

/**
 * Reports a user: a report type, a reason of 5 to 200 characters and a contact phone, each
 * checked before the report is sent.
 */
public class UserReportWidget extends BaseWidget implements IUserReportWidgetView {

	private IUserReportWidgetView iview;
	private UserReportPresenter presenter;
	private RadioGroup rg_type;
	private EditText edt_reason;
	private EditText edt_phone;

	public UserReportWidget(Context context) {
		super(context);
	}

	public UserReportWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserReportWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.user_report_widget);
		rg_type = (RadioGroup) findViewById(R.id.rg_report_type);
		edt_reason = (EditText) findViewById(R.id.edt_report_reason);
		edt_phone = (EditText) findViewById(R.id.edt_report_phone);
		// One radio button per entry, in array order; the entry's text is what is later sent as
		// the type.
		for (String type : getResources().getStringArray(R.array.user_report_types)) {
			RadioButton button = new RadioButton(getContext());
			button.setText(type);
			rg_type.addView(button);
		}
	}

	@Override
	protected void addViewAction() {
		findViewById(R.id.btn_report_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	@Override
	protected void onAfterCreate() {
	}

	private void submit() {
		// With nothing checked the group returns -1, the lookup finds no view and type is null.
		RadioButton type = (RadioButton) findViewById(rg_type.getCheckedRadioButtonId());
		String reason = edt_reason.getText().toString().trim();
		String phone = edt_phone.getText().toString().trim();
		// Checks run in this order and only the first failing one shows its tip; nothing is sent
		// until all pass.
		if (type == null) {
			reportTypeMustTip();
		} else if (reason.isEmpty()) {
			reportReasonMustTip();
		} else if (reason.length() < 5 || reason.length() > 200) {
			reportReasonLengthTip();
		} else if (phone.isEmpty()) {
			reportPhoneNeedTip();
		} else {
			// The type sent is the checked button's label, not its index.
			presenter.report(type.getText().toString(), reason, phone);
		}
	}

	@Override
	public Presenter getPresenter() {
		if (presenter == null) {
			presenter = new UserReportPresenter(this);
		}
		return presenter;
	}

	@Override
	public void setWidgetView(IView iview) {
		this.iview = (IUserReportWidgetView) iview;
	}

	@Override
	public String getReportUid() {
		return iview.getReportUid();
	}

	@Override
	public void reportUserFail(String error) {
		iview.reportUserFail(error);
	}

	@Override
	public void reportUserSuccess(String success) {
		iview.reportUserSuccess(success);
	}

	@Override
	public void reportReasonMustTip() {
		iview.reportReasonMustTip();
	}

	@Override
	public void reportPhoneNeedTip() {
		iview.reportPhoneNeedTip();
	}

	@Override
	public void reportReasonLengthTip() {
		iview.reportReasonLengthTip();
	}

	@Override
	public void reportTypeMustTip() {
		iview.reportTypeMustTip();
	}

	@Override
	public void netUnable() {
		iview.netUnable();
	}

	@Override
	public void netUnablePrompt() {
		iview.netUnablePrompt();
	}

	@Override
	public void startRequestData() {
		iview.startRequestData();
	}

	@Override
	public void requestDataFinish() {
		iview.requestDataFinish();
	}

	@Override
	public void requestDataFail(String message) {
		iview.requestDataFail(message);
	}
}
