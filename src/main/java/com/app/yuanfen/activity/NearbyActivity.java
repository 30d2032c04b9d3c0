package com.app.yuanfen.activity;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;

/**
 * The users near the current user.
 */
public class NearbyActivity extends YFBaseActivity {

	@Override
	protected BaseWidget onCreateWidget() {
		return null;
	}
}
