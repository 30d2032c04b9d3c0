/*
 * Shows an informational page through a WhatIsWealthWidget under a fixed title, with a back button
 * that finishes the activity.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.charmrankwidget.WhatIsWealthWidget;
import com.app.ui.BaseWidget;
import com.romance.moaionline.R;

public class WealthAboutActivity extends YFBaseActivity {
	private WhatIsWealthWidget widget;
	@Override
	protected BaseWidget onCreateWidget()
	{
		// No setWidgetView call is made, so this activity is not given to the widget as its view.
		widget=(WhatIsWealthWidget) findViewById(R.id.widget_wealthabout);
		widget.start();
		return widget;
	}
	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle("关于土豪值");
	}
	@Override
	protected void addViewAction() {
		super.addViewAction();
		showLeftBack(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
}
