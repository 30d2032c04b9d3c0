/*
 * Hosts the identity-check widget, started with this activity as its view, and reacts to its
 * results: success shows a toast and closes the screen, while a wrong name or wrong ID number only
 * shows a toast, so the user stays on the screen to correct it and try again.
 */
package com.app.yuanfen.activity;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;
import com.app.userwidget.idcard.IUserCheckIdWidgetView;
import com.app.userwidget.idcard.UserCheckIdWidget;
import com.romance.moaionline.R;

/**
 * The identity check.
 */
public class UserCheckIdActivity extends YFBaseActivity implements IUserCheckIdWidgetView {

	@Override
	protected BaseWidget onCreateWidget() {
		setTitle(R.string.user_idcard_title);
		UserCheckIdWidget widget = (UserCheckIdWidget) findViewById(R.id.widget_user_check_id);
		widget.start(this);
		return widget;
	}

	@Override
	public void checkSuccess() {
		showToast(R.string.user_idcard_done);
		finish();
	}

	@Override
	public void showNameWrong() {
		showToast(R.string.user_idcard_name_wrong);
	}

	@Override
	public void showIDWrong() {
		showToast(R.string.user_idcard_number_wrong);
	}
}
