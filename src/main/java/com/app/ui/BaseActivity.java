/*
 * Ties each page to its widgets: every widget handed to registerWidget gets resume, pause,
 * restart, new-intent, destroy and key events in the order registered. Pages pass forms to each
 * other through goTo and getParam under one extra key, and a connectivity receiver, live only
 * between onResume and onPause, calls netisAvailable when the network returns. Progress is one
 * dialog at a time, held in progress.
 */
package com.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.login.R;
import com.app.model.form.Form;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's pages. onCreate sets the layout named after the class (LoginActivity ->
 * activity_login), then runs onCreateWidget, addViewAction and onAfterCreate. The page's widgets
 * get its life-cycle; the shared title bar and the progress and toast helpers live here.
 */
public abstract class BaseActivity extends Activity implements IView {

	private static final String PARAM = "param";
	/**
	 * Filled by registerWidget; null widgets never get in.
	 */
	private final List<BaseWidget> widgets = new ArrayList<BaseWidget>();
	private ProgressDialog progress;
	/**
	 * Only a change to a working network reaches netisAvailable; losses are ignored here.
	 */
	private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ControllerFactory.getAppController().isNetAvailable()) {
				netisAvailable();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: the layout must exist before the widget is looked up and before listeners
		// are bound in addViewAction, and onAfterCreate runs last with everything in place.
		onCreateContent(savedInstanceState);
		registerWidget(onCreateWidget());
		addViewAction();
		onAfterCreate(savedInstanceState);
	}

	protected void onCreateContent(Bundle savedInstanceState) {
		// replace removes every "Activity" in the name: "RegAnswerActivity" gives "reganswer" and
		// the layout activity_reganswer; getIdentifier returns 0 when no such layout exists, and
		// the page then sets none here.
		String name = getClass().getSimpleName().replace("Activity", "").toLowerCase();
		int layout = getResources().getIdentifier("activity_" + name, "layout", getPackageName());
		if (layout != 0) {
			setContentView(layout);
		}
	}

	protected BaseWidget onCreateWidget() {
		return null;
	}

	protected void addViewAction() {
	}

	protected void onAfterCreate(Bundle savedInstanceState) {
	}

	protected Presenter getPresenter() {
		return null;
	}

	protected void refreshData() {
	}

	/** Called when the network is there again. */
	protected void netisAvailable() {
	}

	public void openNetSetting() {
		startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

	/** Opens the page; it reads the form back with getParam. */
	public void goTo(Class<?> cls, Form form) {
		Intent intent = new Intent(this, cls);
		intent.putExtra(PARAM, form);
		startActivity(intent);
	}

	/** The form passed to goTo, or null when none was passed. */
	public Form getParam() {
		return (Form) getIntent().getSerializableExtra(PARAM);
	}

	/** The widget gets this page's life-cycle along with the main widget. */
	public void registerWidget(BaseWidget widget) {
		if (widget != null) {
			widgets.add(widget);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and removed in onPause, so each unregister matches a register.
		registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		for (BaseWidget w : widgets) {
			w.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(netReceiver);
		for (BaseWidget w : widgets) {
			w.onPause();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		for (BaseWidget w : widgets) {
			w.onRestart();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the intent makes getParam read the newest form.
		setIntent(intent);
		for (BaseWidget w : widgets) {
			w.onNewIntent(intent);
		}
	}

	@Override
	protected void onDestroy() {
		// The dialog is closed before the widgets and the activity go away.
		hideProgress();
		for (BaseWidget w : widgets) {
			w.onDestroy();
		}
		super.onDestroy();
	}

	/** The page's widgets have the key first, e.g. back in a web page's history. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Widgets ask in registration order; the first that returns true ends it.
		for (BaseWidget w : widgets) {
			if (w.onKeyDown(keyCode, event)) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		// Pages without the shared title bar just keep the window title.
		TextView txt = (TextView) findViewById(R.id.txt_top_center);
		if (txt != null) {
			txt.setText(title);
		}
	}

	public void setLeftPic(int drawable, View.OnClickListener l) {
		titleButton(R.id.btn_top_left, l).setBackgroundResource(drawable);
	}

	public void setRightPic(int drawable, View.OnClickListener l) {
		titleButton(R.id.btn_top_right, l).setBackgroundResource(drawable);
	}

	public void setLeftText(String text, View.OnClickListener l) {
		titleButton(R.id.btn_top_left, l).setText(text);
	}

	public void setRightText(String text, View.OnClickListener l) {
		titleButton(R.id.btn_top_right, l).setText(text);
	}

	public void showLeftBack(View.OnClickListener l) {
		setLeftPic(R.drawable.back_arrow, l);
	}

	public void showRightRefresh(View.OnClickListener l) {
		setRightPic(R.drawable.refresh, l);
	}

	private Button titleButton(int id, View.OnClickListener l) {
		// The title bar must be in the layout; the button is shown and its listener replaced on
		// each call.
		Button btn = (Button) findViewById(id);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(l);
		return btn;
	}

	public void showProgress(String message) {
		showProgress(message, false);
	}

	public void showProgress(String message, boolean cancelable) {
		// Any earlier dialog is closed first, so progress always refers to the one on screen.
		hideProgress();
		// Indeterminate, with no title; cancelable lets the back key close it.
		progress = ProgressDialog.show(this, null, message, true, cancelable);
	}

	public void showProgress(int resId) {
		showProgress(getString(resId), false);
	}

	public void showProgress(int resId, boolean cancelable) {
		showProgress(getString(resId), cancelable);
	}

	public void hideProgress() {
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
		// Cleared even when not showing, so a later hide does nothing.
		progress = null;
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		showToast(getString(resId));
	}

	public void showToastBottom(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.show();
	}

	public String getResString(int resId) {
		return getString(resId);
	}

	@Override
	public void netUnable() {
		// Toasts only when the network is really down, unlike netUnablePrompt, which always does.
		if (!ControllerFactory.getAppController().isNetAvailable()) {
			showToast(R.string.net_unable);
		}
	}

	@Override
	public void netUnablePrompt() {
		showToast(R.string.net_unable);
	}

	@Override
	public void startRequestData() {
	}

	@Override
	public void requestDataFinish() {
		// Ends any progress dialog opened through showProgress.
		hideProgress();
	}

	@Override
	public void requestDataFail(String msg) {
		// The failure text is shown as a short toast; nothing else changes.
		showToast(msg);
	}
}
