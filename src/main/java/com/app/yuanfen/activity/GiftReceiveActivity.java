/*
 * Hosts the received-gifts widget and turns its callbacks into navigation and progress display.
 * The widget is found, given this activity as its view and started. goGiftShop passes the chosen
 * uid to GiftShopActivity in a UIDForm, which that screen reads back through getParam. A progress
 * dialog is shown when a request starts and hidden when it finishes or fails.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.giftreceive.GiftReceiveWidget;
import com.app.giftreceive.IGiftReceiveWidgetView;
import com.app.model.form.UIDForm;
import com.app.ui.BaseWidget;
import com.romance.moaionline.R;

public class GiftReceiveActivity extends YFBaseActivity implements
		IGiftReceiveWidgetView {

	private GiftReceiveWidget widget;

	@Override
	protected BaseWidget onCreateWidget() {
		widget = (GiftReceiveWidget) findViewById(R.id.widget_giftreceive);
		widget.setWidgetView(this);
		widget.start();
		return widget;
	}
	@Override
	public void goGiftShop(String uid) {
		UIDForm uidForm=new UIDForm();
		uidForm.setUid(uid);
		// GiftShopActivity.getParamForm casts this parameter back to UIDForm and closes itself if
		// it is missing.
		goTo(GiftShopActivity.class, uidForm);
	}
	
	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle("我的礼物");
	}
	
	@Override
	public void requestDataFail(String message) {
		this.showToast(message);
		hideProgress();
	}
	
	@Override public void startRequestData() {
    	super.startRequestData();
    	this.showProgress("请求数据中");
    }
	
	@Override
	public void requestDataFinish() {
		super.requestDataFinish();
		hideProgress();
	}
	@Override
	protected void addViewAction() {
		showLeftBack(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					GiftReceiveActivity.this.finish();
			}
		});
	}
}
