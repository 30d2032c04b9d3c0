/*
 * Hosts the user settings screen: the activity finds the settings widget in its layout, makes
 * itself that widget's view callback and starts it, then turns the widget's callbacks into
 * navigation, a progress message while an update check runs, and the update result.
 */
package com.app.yuanfen.activity;

import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.controller.IAppController;
import com.app.model.protocol.SoftVersionP;
import com.app.ui.BaseWidget;
import com.app.usersettingwidget.IUserSettingWidgetView;
import com.app.usersettingwidget.UserSettingWidget;
import com.app.widget.DialogBuilder;
import com.romance.moaionline.R;

/**
 * 用户设置页面
 * 
 */
public class UserSettingActivity extends YFBaseActivity implements
		IUserSettingWidgetView {

	private UserSettingWidget userSettingWidget;

	@Override
	protected BaseWidget onCreateWidget() {
		// The widget comes from the inflated layout under this id, and the view is attached before
		// start so that any callback made during start can reach this activity.
		userSettingWidget = (UserSettingWidget) findViewById(R.id.user_setting_widget);
		userSettingWidget.setWidgetView(this);
		userSettingWidget.start();
		setTitle(R.string.string_user_set_title_setting);
		setLeftPic(com.app.login.R.drawable.back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		return userSettingWidget;
	}

	@Override
	public void toCreditSet() {
		// Passing null to goTo opens the target screen without any form parameter.
		goTo(UserCreditActivity.class, null);
	}

	@Override
	public void toAccountSet() {
		goTo(UserAccountActivity.class, null);

	}

	@Override
	public void toDisturbingSet() {

	}

	@Override
	public void toSecurityWeb() {

	}

	@Override
	public void toHelpWeb() {

	}

	@Override
	public void toAboutUsWeb() {

	}

	@Override
	public void startCheckUpdate() {
		showProgress(R.string.user_setting_main_update_loading);
	}

	@Override
	public void toUpdate(IAppController appController, SoftVersionP obj) {
		// A null version object is treated as no newer release, so only a toast appears; otherwise
		// the shared DialogBuilder shows the new-version prompt using the controller and the
		// version data.
		if (obj == null) {
			showToast(R.string.user_setting_main_update_latest);
		} else {
			DialogBuilder.Instance().showNewVersionTipDialog(appController, obj);
		}

	}
}
