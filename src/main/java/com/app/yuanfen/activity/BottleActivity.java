/*
 * Hosts the bottle widget with the camera and album support inherited from CameraActivity. The
 * widget reports back through the IBottleWidgetView methods, which show toasts, show and hide a
 * progress dialog around requests, and start photo selection. The top bar's right button opens
 * BottleGetterActivity.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.app.activity.CameraActivity;
import com.app.activity.CropActivity;
import com.app.bottle.BottleWidget;
import com.app.bottle.IBottleWidgetView;
import com.app.controller.RequestDataCallback;
import com.app.ui.BaseWidget;
import com.romance.moaionline.R;

/**
 * 
 * 漂流瓶页面
 * 
 */
public class BottleActivity extends CameraActivity implements IBottleWidgetView {
	// 漂流瓶
	private BottleWidget bottleWidget = null;

	@Override
	protected BaseWidget onCreateWidget() {
		bottleWidget = (BottleWidget) findViewById(R.id.widget_bottle);
		bottleWidget.setWidgetView(this);
		bottleWidget.start();
		return bottleWidget;
	}

	@Override
	public void back() {
		finish();
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		this.setTitle("漂流瓶");
		this.setLeftPic(com.app.login.R.drawable.back_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				BottleActivity.this.finish();
			}
		});
		this.setRightText("捞一个", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				goTo(BottleGetterActivity.class, null);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press is handed to the widget instead of closing the activity, and the
		// widget decides what happens next. Auto-repeat events from a held key get the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			bottleWidget.back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void backMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void requestDataFinish() {
		super.requestDataFinish();
		hideProgress();
	}

	@Override
	public void startRequestData() {
		super.startRequestData();
		 showProgress("请求数据中");
	}

	@Override
	public void toAlbum(RequestDataCallback<String> callBack) {
		this.selectAlbum(callBack, null);
	}

	@Override
	public void toTakePhoto(RequestDataCallback<String> callBack) {
		// Camera photos go through CropActivity, while album picks pass null as the second
		// argument.
		this.camera(callBack, CropActivity.class);
	}
	
	

}
