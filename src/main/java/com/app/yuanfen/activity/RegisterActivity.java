/*
 * Hosts the registration form in RegisterWidget. It sets the title during content creation and
 * calls netUnable once creation is done. Registration success and failure both show the message at
 * the bottom and hide progress, and request start and finish toggle a progress dialog. The back
 * key finishes the activity, and toLogin opens LoginActivity.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.app.activity.YFBaseActivity;
import com.app.model.StartProcess;
import com.app.register.IRegisterWidgetView;
import com.app.register.RegisterWidget;
import com.app.ui.BaseWidget;
import com.romance.moaionline.R;
import com.romance.moaionline.process.RegisterProcessImpl;

public class RegisterActivity extends YFBaseActivity implements
		IRegisterWidgetView {

	RegisterWidget iwidget;

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		super.onCreateContent(savedInstanceState);
		setTitle(R.string.reg_title);
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		netUnable();
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
	}

	@Override
	protected BaseWidget onCreateWidget() {
		iwidget = (RegisterWidget) findViewById(R.id.widget_register);
		iwidget.setWidgetView(this);
		iwidget.start();
		return iwidget;
	}

	@Override
	public void regSuccess(String message) {
		showToastBottom(message);
		hideProgress();
	}

	@Override
	public void regFail(String message) {
		showToastBottom(message);
		hideProgress();
	}

	@Override
	public StartProcess getStartProcess() {
		// A fresh RegisterProcessImpl is built on every call.
		return new RegisterProcessImpl();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the down event of back finishes here; its up event and all other keys go to the
		// base class handler.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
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
	public void toLogin() {
		goTo(LoginActivity.class, null);
	}
}
