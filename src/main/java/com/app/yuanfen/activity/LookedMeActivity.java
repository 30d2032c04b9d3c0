/*
 * Hosts the list of users who viewed the current user. onCreateWidget finds the widget, registers
 * this activity as its view and starts it. onAfterCreate then adds a back arrow, a refresh button
 * that reloads the widget, and the title. A progress dialog is shown when a request starts and
 * hidden when it finishes.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.lookedmewidget.ILookedWidgetView;
import com.app.lookedmewidget.LookedWidget;
import com.app.ui.BaseWidget;
import com.romance.moaionline.R;

public class LookedMeActivity extends YFBaseActivity implements ILookedWidgetView {
	
	/**
	 * Public, and read by the refresh click handler set in onAfterCreate.
	 */
	public LookedWidget iwidget;

	@Override protected BaseWidget onCreateWidget() {
		iwidget = (LookedWidget) this.findViewById(R.id.looked_widget);
		iwidget.setWidgetView(this);
		iwidget.start();
		return iwidget;
	}
	
	@Override protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		this.setLeftPic(com.app.login.R.drawable.back_arrow, new View.OnClickListener() {
			@Override public void onClick(View v) { 
				 LookedMeActivity.this.finish();
			}
	    });
		// Refresh is delegated to the widget, which starts a new request and so shows the progress
		// dialog again.
		this.setRightPic(com.app.login.R.drawable.refresh, new View.OnClickListener(){
			@Override public void onClick(View v) { 
				iwidget.refresh();
			}
		});
		this.setTitle(R.string.looked_title);
	}
	@Override
	public void startRequestData() {
		super.startRequestData();
		// The progress dialog uses the string resource named here, with true passed through to the
		// base showProgress.
		this.showProgress(R.string.string_user_get_phone_check_num, true);
	}
	
	@Override
	public void requestDataFinish(){
		super.requestDataFinish();
		this.hideProgress();
	}
	
	/**
	 * Only delegates to super; requestDataFinish has already hidden the progress.
	 */
	@Override public void requestDataFail(String errorMessage) {
		super.requestDataFail(errorMessage);
	}
}
