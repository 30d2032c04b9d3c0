/*
 * Shows the account name and the bound phone number, fetching them again from the user controller
 * each time the widget resumes, so a number bound elsewhere shows after returning. Tapping the
 * phone row asks the host page to open phone binding. The text views are found in onCreateContent,
 * which must run before addViewAction and onResume use them.
 */
package com.app.usersettingwidget.account;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.AccountP;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.romance.moaionline.R;

/**
 * The account and its bound phone, loaded on every resume; the phone row opens the binding.
 */
public class UserSettingAccountWidget extends BaseWidget {

	private IUserSettingAccountWidgetView iview;
	private TextView txtAccount;
	private TextView txtPhone;

	public UserSettingAccountWidget(Context context) {
		super(context);
	}

	public UserSettingAccountWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserSettingAccountWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.user_setting_account_widget);
		txtAccount = (TextView) findViewById(R.id.txt_account_name);
		txtPhone = (TextView) findViewById(R.id.txt_account_phone);
	}

	@Override
	protected void addViewAction() {
		txtPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iview.toBindPhone();
			}
		});
	}

	@Override
	protected void onAfterCreate() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// The busy state opened here is closed first thing in the callback, on both the success
		// and the failure path.
		iview.startRequestData();
		ControllerFactory.getUserController().getAccount(new RequestDataCallback<AccountP>() {
			@Override
			public void dataCallback(AccountP obj) {
				iview.requestDataFinish();
				// Null means the request failed, and the texts already shown stay as they were.
				if (obj == null) {
					iview.netUnablePrompt();
				} else {
					txtAccount.setText(getContext().getString(R.string.user_account_name, obj.getAccount()));
					// A missing mobile puts the user_phone_none string into the user_phone format
					// in place of the number.
					txtPhone.setText(getContext().getString(R.string.user_phone,
							obj.getMobile() == null ? getString(R.string.user_phone_none) : obj.getMobile()));
				}
			}
		});
	}

	@Override
	public Presenter getPresenter() {
		return null;
	}

	@Override
	public void setWidgetView(IView iview) {
		this.iview = (IUserSettingAccountWidgetView) iview;
	}
}
