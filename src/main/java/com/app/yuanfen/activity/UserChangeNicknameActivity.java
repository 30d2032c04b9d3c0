package com.app.yuanfen.activity;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;

/**
 * Edits the nickname.
 */
public class UserChangeNicknameActivity extends YFBaseActivity {

	@Override
	protected BaseWidget onCreateWidget() {
		return null;
	}
}
