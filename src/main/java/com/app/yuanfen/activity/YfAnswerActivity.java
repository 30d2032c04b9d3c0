/*
 * Hosts the answering screen. A YfAnswerWidget walks through the questions and updates the title
 * for each step through setpNext. On submitSuccess the activity opens the score screen and closes
 * itself.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;

import com.app.activity.YFBaseActivity;
import com.app.controller.ControllerFactory;
import com.app.ui.BaseWidget;
import com.app.yfanswer.IYfAnswerWidgetView;
import com.app.yfanswer.YfAnswerWidget;
import com.romance.moaionline.R;

/**
 * 回答页面
 * 
 */
public class YfAnswerActivity extends YFBaseActivity implements
		IYfAnswerWidgetView {
	private YfAnswerWidget widget;

	@Override
	protected BaseWidget onCreateWidget() {
		widget = (YfAnswerWidget) findViewById(R.id.widget_yfanswer);
		widget.setWidgetView(this);
		widget.start();
		return widget;
	}

	@Override
	public void startRequestData() {
	}

	@Override
	public void requestDataFinish() {
		// Clears any progress dialog when the widget reports that a request has finished.
		hideProgress();
	}

	@Override
	public void submitSuccess() {
		goTo(YfScoreActivity.class, null);
		finish();
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
	}

	@Override
	public void setpNext(String step) {
		// The title prefix depends on the current local user: sex 1 selects one wording, and any
		// other value or no local user selects the other. The step text is appended as given, so a
		// step of "2/10" follows the prefix directly.
		if (ControllerFactory.getUserController().getCurrentLocalUser() != null
				&& ControllerFactory.getUserController().getCurrentLocalUser()
						.getSex() == 1) {
			setTitle("她关心的问题" + step);
		} else {
			setTitle("他关心的问题" + step);
		}
	}
}
