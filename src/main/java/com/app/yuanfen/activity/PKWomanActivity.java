/*
 * Runs the daily recommendation comparison screen for PKWomanWidget. The widget is wired and
 * started in onCreateWidget, and its request start and finish show and hide a loading dialog. The
 * back key goes to the widget instead of closing the screen.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.app.activity.YFBaseActivity;
import com.app.pkwidget.IPKWidgetView;
import com.app.pkwidget.PKWomanWidget;
import com.app.ui.BaseWidget;
import com.romance.moaionline.R;

public class PKWomanActivity extends YFBaseActivity implements
		IPKWidgetView {

	private PKWomanWidget iWidget;


	@Override
	protected BaseWidget onCreateWidget() {
		iWidget = (PKWomanWidget) findViewById(R.id.widget_woman_pk);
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
	public void requestDataFinish() {
		super.requestDataFinish();
		hideProgress();
	}

	@Override
	public void startRequestData() {
		super.startRequestData();
		showProgress(R.string.app_data_loading);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and turned into the widget's skip. All other keys return false and
		// never reach the base class handler.
		if(keyCode ==KeyEvent.KEYCODE_BACK){
			iWidget.skip();
			return true;
		}else {
			return false;
		}
	}

}
