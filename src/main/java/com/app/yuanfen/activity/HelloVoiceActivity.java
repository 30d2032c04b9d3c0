/*
 * Hosts the voice-greeting widget and adapts the title bar to whether the user is new, according
 * to RuntimeData.whetherNew. New users get a right button labelled "跳过" (skip) and no back arrow.
 * Other users get "保存" (save) and a back arrow that is added on every resume. The right button
 * always calls the widget's jump(), and the widget can relabel it through changeRightText. The
 * back key and the skip callback both go to the widget's skip(), and a progress dialog covers each
 * request.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.hellovoice.HelloVoiceWidget;
import com.app.hellovoice.IHelloVoiceWidgetView;
import com.app.model.RuntimeData;
import com.app.ui.BaseWidget;
import com.romance.moaionline.R;

public class HelloVoiceActivity extends YFBaseActivity implements
		IHelloVoiceWidgetView {
    private HelloVoiceWidget myWidget;
    /**
     * Label of the right title-bar button, chosen in onCreateWidget and replaced by
     * changeRightText.
     */
    private String rightText;
    @Override
	protected BaseWidget onCreateWidget() {
		myWidget = (HelloVoiceWidget) findViewById(R.id.helloVoiceWidget);
		myWidget.setWidgetView(this);
		myWidget.start();
		// The label depends on whether the user is new: skip for a new user, save otherwise.
		if (RuntimeData.getInstance().whetherNew) {
			rightText="跳过";
		} else {
			rightText="保存";
		}
		return myWidget;
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle("语音招呼");
		
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		// Installs the right button with the current rightText; clicking it calls the widget's
		// jump(), not skip().
		setRightText(rightText, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myWidget.jump();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The back arrow appears only for users who are not new, so a new user cannot leave this
		// way.
		if (!RuntimeData.getInstance().whetherNew) {
			this.setLeftPic(com.app.login.R.drawable.back_arrow, new View.OnClickListener() {
				@Override public void onClick(View v) { 
					finish();
				}
		   	});
		}
	}
	@Override
	public void requestDataFinish() {
		super.requestDataFinish();
		this.hideProgress();
	}
	@Override
	public void requestDataFail(String errorMessage) {
		super.requestDataFail(errorMessage);
		this.hideProgress();
	}
	@Override
	public void startRequestData(){
		super.startRequestData();
		this.showProgress("请求数据中");
	}

	@Override
	public void skip() {
		myWidget.skip();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and handed to the widget's skip(). Any other key returns false without
		// reaching super, so the base class never sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			myWidget.skip();
			return true;
		} else {
			return false;
		}
	}
	@Override
	public void changeRightText(String text) {
		// Stores the new label and installs the button again with the same jump() action.
		rightText=text;
		setRightText(rightText, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myWidget.jump();
			}
		});
	}
}
