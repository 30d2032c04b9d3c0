package com.app.yuanfen.activity;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;

/**
 * The main screen with its four tabs.
 */
public class MainActivity extends YFBaseActivity {

	@Override
	protected BaseWidget onCreateWidget() {
		return null;
	}
}
