/*
 * Shows WhatIsCharmWidget under the fixed title 关于魅力值, with a top-left back button that finishes
 * the activity. Unlike the sibling screens, it sets no widget view before starting the widget.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.charmrankwidget.WhatIsCharmWidget;
import com.app.ui.BaseWidget;
import com.romance.moaionline.R;

/**
 * 魅力值页面
 * 
 */
public class CharmAboutActivity extends YFBaseActivity {
	private WhatIsCharmWidget widget;
	@Override
	protected BaseWidget onCreateWidget() {
		widget=(WhatIsCharmWidget)findViewById(R.id.widget_charmabout);
		widget.start();
		return widget;
	}
	
	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle("关于魅力值");
	}


	@Override
	protected void addViewAction() {
		super.addViewAction();
		showLeftBack(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				CharmAboutActivity.this.finish();
			}
		});
		
	}	
	
}
