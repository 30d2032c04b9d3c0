/*
 * Hosts the login widget and turns its callbacks into a progress dialog, toasts and navigation.
 * After creation the activity calls netUnable(). The widget is started with this activity and then
 * also given it as its view. getStartProcess supplies a fresh StartProcessImpl whenever the widget
 * asks for one. The progress dialog is hidden on failure, on finish and on destroy, and the back
 * key closes the screen.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.app.activity.YFBaseActivity;
import com.app.login.ILoginWidgetView;
import com.app.login.LoginWidget;
import com.app.model.StartProcess;
import com.app.ui.BaseWidget;
import com.romance.moaionline.R;
import com.romance.moaionline.process.StartProcessImpl;

public class LoginActivity extends YFBaseActivity implements ILoginWidgetView {

	private LoginWidget loginWidget = null;

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		// Runs once after the base creation steps.
		netUnable();
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
	}

	@Override
	protected BaseWidget onCreateWidget() {
		loginWidget = (LoginWidget) this.findViewById(R.id.widget_login);
		// start(this) runs before setWidgetView(this), so both calls receive this activity.
		loginWidget.start(this);
		loginWidget.setWidgetView(this);
		return loginWidget;
	}

	@Override
	public void startRequestData() {
		// Unlike the other activities here, this does not call super before showing the progress
		// dialog.
		this.showProgress(getResString(R.string.login_being));
	}

	@Override
	public void loginFail(String errorMessage) {
		this.hideProgress();
		this.showToast(errorMessage);
	}

	@Override
	public void loginFail() {
		this.hideProgress();
		this.showToast(R.string.login_err_fail);
	}

	@Override
	public void toRegister() { 
		goTo(RegisterActivity.class, null);
		// The login screen is closed after opening registration, while toFindPassword leaves it
		// open underneath.
		this.finish();
	}

	@Override
	public void toFindPassword() {
		goTo(ForgotPassWordActivity.class, null);
	}
	
	@Override public StartProcess getStartProcess() {
		// Returns a new StartProcessImpl on each call; no instance is cached.
		return new StartProcessImpl();
	}
	
	@Override
	public void requestDataFinish() {
		super.requestDataFinish();
		this.hideProgress();
	}
	
	@Override protected void onDestroy() {
		// Hides the progress dialog before the activity is destroyed, so it does not outlive the
		// window.
		this.hideProgress();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// A back key-down finishes the activity and is consumed; every other key goes to the base
		// class.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
			this.finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
