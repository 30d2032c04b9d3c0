/*
 * Hosts the account settings screen: onCreateWidget wires and starts UserSettingAccountWidget,
 * then sets the title and a back arrow that finishes. Request start shows a saving progress dialog
 * and request finish hides it, while failures go to the base class unchanged. toBindPhone opens
 * UserBindPhoneActivity.
 */
package com.app.yuanfen.activity;

import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;
import com.app.usersettingwidget.account.IUserSettingAccountWidgetView;
import com.app.usersettingwidget.account.UserSettingAccountWidget;
import com.romance.moaionline.R;

public class UserAccountActivity extends YFBaseActivity implements
		IUserSettingAccountWidgetView {
	

	private UserSettingAccountWidget iwidget;

	@Override
	protected BaseWidget onCreateWidget() {
		iwidget = (UserSettingAccountWidget) findViewById(R.id.user_setting_account_widget);
		iwidget.setWidgetView(this);
		iwidget.start();
		setTitle(R.string.string_user_set_title_account);

		setLeftPic(com.app.login.R.drawable.back_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		return iwidget;
	}

	@Override
	public void requestDataFail(String message) {
		// The failure is handed to the base class with no hideProgress call here, unlike
		// requestDataFinish.
		super.requestDataFail(message);
	}

	@Override
	public void requestDataFinish() {
		super.requestDataFinish();
		hideProgress();
	}

	@Override
	public void startRequestData() {
		super.startRequestData();
		showProgress(R.string.string_user_saving, true);
	}

	@Override
	public void toBindPhone() {
		goTo(UserBindPhoneActivity.class, null);
	}

	@Override
	public void toAmendPassword() {
		
	}



}
