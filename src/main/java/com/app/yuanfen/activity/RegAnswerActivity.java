/*
 * Hosts the registration question step in RegAnswerWidget. The title bar's back arrow and the
 * hardware back key both call the widget's skip rather than finishing, so leaving the step is left
 * to the widget. Request start shows a progress dialog with the phone-check string, and request
 * finish hides it.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.reganswerwidget.IRegAnswerWidgetView;
import com.app.reganswerwidget.RegAnswerWidget;
import com.app.ui.BaseWidget;
import com.romance.moaionline.R;

public class RegAnswerActivity extends YFBaseActivity implements
		IRegAnswerWidgetView {

	private RegAnswerWidget iWidget;


	@Override
	protected BaseWidget onCreateWidget() {
		iWidget = (RegAnswerWidget) findViewById(R.id.widget_register_answer);
		iWidget.setWidgetView(this);
		iWidget.start();
		return iWidget;
	}
	
	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle(R.string.regist_answer_title);
	}
	
	@Override
	protected void addViewAction() {
		super.addViewAction();
		setLeftPic(com.app.login.R.drawable.back_arrow, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iWidget.skip();
			}
		});
	}

	@Override
	public void startRequestData() {
		super.startRequestData();
		showProgress(R.string.string_user_get_phone_check_num);
	}

	@Override
	public void requestDataFinish() {
		super.requestDataFinish();
		hideProgress();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here; other keys return false and bypass the base class.
		if(keyCode ==KeyEvent.KEYCODE_BACK){
			iWidget.skip();
			return true;
		}else {
			return false;
		}
	}

}
