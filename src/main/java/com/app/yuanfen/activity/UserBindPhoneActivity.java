package com.app.yuanfen.activity;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;

/**
 * Binds a phone and sets a new password.
 */
public class UserBindPhoneActivity extends YFBaseActivity {

	@Override
	protected BaseWidget onCreateWidget() {
		return null;
	}
}
