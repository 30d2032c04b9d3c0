/*
 * Runs the daily recommendation comparison screen for PKManWidget. The widget is wired and started
 * in onCreateWidget, and the start and finish of its requests show and hide a loading dialog. The
 * back key is routed to the widget.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.app.activity.YFBaseActivity;
import com.app.pkwidget.IPKWidgetView;
import com.app.pkwidget.PKManWidget;
import com.app.ui.BaseWidget;
import com.romance.moaionline.R;

public class PKManActivity extends YFBaseActivity implements
		IPKWidgetView {

	private PKManWidget iWidget;


	@Override
	protected BaseWidget onCreateWidget() {
		iWidget = (PKManWidget) findViewById(R.id.widget_man_pk);
		iWidget.setWidgetView(this);
		iWidget.start();
		return iWidget;
	}
	
	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle(R.string.daily_recommend);
	}

	@Override
	public void startRequestData() {
		super.startRequestData();
		showProgress(R.string.app_data_loading);
	}

	@Override
	public void requestDataFinish() {
		super.requestDataFinish();
		hideProgress();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls the widget's skip instead of closing the activity and consumes the event.
		// Every other key returns false without reaching the base class.
		if(keyCode ==KeyEvent.KEYCODE_BACK){
			iWidget.skip();
			return true;
		}else {
			return false;
		}
	}

}
