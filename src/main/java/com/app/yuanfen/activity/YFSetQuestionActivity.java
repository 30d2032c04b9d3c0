/*
 * Hosts the question-setting screen. A YFSetQuestionWidget loads the data, with a progress message
 * while it runs and a toast on failure, and it asks to open the choose-question screen with a
 * form, which is passed on unchanged. The save button in the title bar calls the widget's
 * saveQuestion.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.login.R;
import com.app.model.form.Form;
import com.app.ui.BaseWidget;
import com.app.yuanfenzhishu.YFSetQuestionWidget;
import com.app.yuanfenzhishu.i.IYuanFenZhiShuMainView;

public class YFSetQuestionActivity extends YFBaseActivity implements IYuanFenZhiShuMainView  {

	private YFSetQuestionWidget yfWidget;
	
	@Override
	public void toChooseQuestion(Form form) {
		goTo(YFChooseQuestionActivity.class, form);
	}
	

	
	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {

		// Here the title-bar buttons and title are set before super.onAfterCreate runs.
		setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		setRightText("保存", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				yfWidget.saveQuestion();
			}
		});
		setTitle("爱情真心话");
		super.onAfterCreate(savedInstanceState);
	}

	@Override
	protected BaseWidget onCreateWidget() {
		// The R imported in this file is com.app.login.R, used for the back arrow, so the widget
		// id is fully qualified with com.romance.moaionline.R.
		yfWidget = (YFSetQuestionWidget) findViewById(com.romance.moaionline.R.id.YFSetQuestionWidget);
		yfWidget.setWidgetView(this);
		yfWidget.start();
		return yfWidget;
	}

	@Override
	public void startRequestData() {
		super.startRequestData();
		showProgress("读取数据中");
	}

	@Override
	public void requestDataFail(String error) {
		showToast(error);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
