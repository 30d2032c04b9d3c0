/*
 * Hosts the burn-after-viewing image widget: finds it, gives it this activity as its view and
 * starts it. Each request start shows a loading dialog, and each finish or failure calls super and
 * then hides the dialog.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;

import com.app.activity.YFBaseActivity;
import com.app.message.imageburn.IImageBurnWidgetView;
import com.app.message.imageburn.ImageBurnWidget;
import com.app.ui.BaseWidget;
import com.romance.moaionline.R;

public class ImgBurnActivity extends YFBaseActivity implements IImageBurnWidgetView {

	private ImageBurnWidget widget;
	
	@Override
	protected BaseWidget onCreateWidget() {
		 this.widget = (ImageBurnWidget) findViewById(R.id.widget_imgburn);
		 this.widget.setWidgetView(this);
		 this.widget.start();
		 return this.widget;
	}
	
	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		// Only delegates to super; no title is set for this screen.
		super.onAfterCreate(savedInstanceState);
	}

	 @Override
     public void startRequestData(){
    	 super.startRequestData();
    	 // The second argument is passed through to the base showProgress unchanged.
    	 this.showProgress("数据加载中", true);
     }
	 
	 @Override
	 public void requestDataFail(String errorMessage) {
		 super.requestDataFail(errorMessage);
		 this.hideProgress();
	 }
	 
	 
	 @Override
	 public void requestDataFinish() {
		 super.requestDataFinish();
		 this.hideProgress();
	 }

}
