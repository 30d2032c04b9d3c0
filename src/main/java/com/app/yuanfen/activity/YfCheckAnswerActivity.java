/*
 * Shows the answers through a YfcheckAnsswerWidget under a fixed title, with a back arrow that
 * finishes the activity.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.checkanswers.YfcheckAnsswerWidget;
import com.app.ui.BaseWidget;
import com.romance.moaionline.R;

public class YfCheckAnswerActivity extends YFBaseActivity {
	private YfcheckAnsswerWidget widget;
	@Override
	protected BaseWidget onCreateWidget() {
		// The widget is started without setWidgetView, so this activity is not its view.
		widget=(YfcheckAnsswerWidget) findViewById(R.id.widget_yfcheckanswer);
		widget.start();
		return widget;
	}
	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle("查看答案");
	}
	@Override
	protected void addViewAction() {
		super.addViewAction();
		setLeftPic(com.app.login.R.drawable.back_arrow, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
