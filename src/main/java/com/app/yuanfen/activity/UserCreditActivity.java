package com.app.yuanfen.activity;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;

/**
 * The user's phone and identity status.
 */
public class UserCreditActivity extends YFBaseActivity {

	@Override
	protected BaseWidget onCreateWidget() {
		return null;
	}
}
