/*
 * Hosts the nearby hub: onCreateWidget finds the NearbyWidget in the layout, registers this
 * activity as its view and starts it. The widget then calls the go methods to leave for the radar,
 * shake, online, bottle or web pages. The network and request callbacks are left empty, so
 * failures the widget reports show nothing on this screen.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;

import com.app.activity.YFBaseActivity;
import com.app.nearbywidget.INearbyWidgetView;
import com.app.nearbywidget.NearbyWidget;
import com.app.ui.BaseWidget;
import com.app.yuanfen.YFFunctionRouterImpl;
import com.romance.moaionline.R;

public class NearbyGroupActivity extends YFBaseActivity implements
		INearbyWidgetView {

	/**
	 * Set only in onCreateWidget, where it is wired to this activity and started.
	 */
	NearbyWidget iwidget;

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
	}

	@Override
	public void netUnable() {

	}

	@Override
	public void netUnablePrompt() {

	}

	@Override
	public void startRequestData() {

	}

	@Override
	public void requestDataFail(String message) {

	}

	@Override
	public void goRadar() {
		goTo(NearbyActivity.class, null);
	}

	@Override
	public void goShake() {
		goTo(ShakeActivity.class, null);
	}

	@Override
	public void goLoveShow() {
		new YFFunctionRouterImpl().openWebView("/m/love_stories");
	}

	@Override
	protected BaseWidget onCreateWidget() {
		setTitle(R.string.tab_nearby);
		iwidget = (NearbyWidget) findViewById(R.id.widget_nearbygroup);
		iwidget.setWidgetView(this);
		iwidget.start();
		return iwidget;
	}

	@Override
	public void goOnline() {
		goTo(OnlineActivity.class, null);
	}

	@Override
	public void goSex() {
		new YFFunctionRouterImpl().openWebView("wap/articles");
	}

	@Override
	public void toBottle() {
		goTo(BottleActivity.class,null);
	}

}
