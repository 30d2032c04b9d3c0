/*
 * Hosts the gift-shop widget for a user whose uid arrives as a UIDForm parameter. The widget is
 * found, given this activity as its view and started. The widget reads the target through
 * getParamForm. A failed request shows a toast and hides the progress dialog, and the left back
 * button closes the screen.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.giftwidget.GiftShopWidget;
import com.app.giftwidget.IGiftWidgetView;
import com.app.model.form.UIDForm;
import com.app.ui.BaseWidget;
import com.romance.moaionline.R;

public class GiftShopActivity extends YFBaseActivity implements IGiftWidgetView {
	GiftShopWidget widget;

	@Override
	protected BaseWidget onCreateWidget() {
		widget = (GiftShopWidget) findViewById(R.id.widget_giftshop);
		widget.setWidgetView(this);
		widget.start();
		return widget;
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle(R.string.txt_gift_shop);
	}

	@Override
	public void getDataSuccess() {

	}

	@Override
	public UIDForm getParamForm() {
		// The form is the parameter passed to goTo, for example by GiftReceiveActivity.goGiftShop.
		UIDForm form = (UIDForm) this.getParam();
		// When no form was passed, the activity is finished, but null is still returned to the
		// caller.
		if (form == null) {
			this.finish();
		}
		return form;
	}

	@Override
	public void requestDataFail(String message) {
		this.showToast(message);
		hideProgress();
	}

	@Override
	protected void addViewAction() {
		showLeftBack(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GiftShopActivity.this.finish();
			}
		});
	}
}
