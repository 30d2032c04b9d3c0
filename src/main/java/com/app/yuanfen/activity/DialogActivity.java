/*
 * Shows a payment-failure dialog whose texts and target link come from a NotifiesItemB stored in
 * the app controller's temp data under "payfaild". onCreate blurs what lies behind the window and
 * sizes it to 80% of the screen width. It binds the four text views and fills each one from the
 * item when that value is non-empty. Either button closes the dialog, and the ok button also opens
 * the item's URL in a web view. The back key is consumed, so only the two buttons can dismiss the
 * dialog.
 */
package com.app.yuanfen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.controller.ControllerFactory;
import com.app.controller.IAppController;
import com.app.model.protocol.bean.NotifiesItemB;
import com.app.ui.TouchAnimation;
import com.romance.moaionline.R;

public class DialogActivity extends Activity implements View.OnClickListener{
	
	private TextView title;
	private TextView des;
	private TextView cancel;
	private TextView ok;
	private NotifiesItemB itemB;
	private IAppController appController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		setContentView(R.layout.activity_payfaild); 
		buildWindow();
		title = (TextView) findViewById(R.id.tv_payfaild_title);
		des = (TextView) findViewById(R.id.tv_payfaild_des);
		// The two buttons are looked up through the login module's R class, while the layout and
		// text ids come from the app's R.
		cancel = (TextView) findViewById(com.app.login.R.id.btn_pay_cancel);
		ok = (TextView) findViewById(com.app.login.R.id.btn_pay_ok);
		TouchAnimation.addTouchDrak(cancel);
		TouchAnimation.addTouchDrak(ok);
		cancel.setOnClickListener(this);
		ok.setOnClickListener(this);
		appController = ControllerFactory.getAppController();
		// If nothing is stored under this key, itemB stays null and the layout's default texts
		// remain.
		itemB = (NotifiesItemB) appController.getTempData("payfaild", true);
		// Each field replaces the layout text only when it is non-empty, so a partly filled item
		// keeps the defaults for the rest.
		if(itemB != null){
			if(!TextUtils.isEmpty(itemB.getTitle())){
				title.setText(itemB.getTitle());
			}
			if(!TextUtils.isEmpty(itemB.getDesc())){
				des.setText(itemB.getDesc());
			}
			if(!TextUtils.isEmpty(itemB.getCancel())){
				cancel.setText(itemB.getCancel());
			}
			if(!TextUtils.isEmpty(itemB.getOk())){
				ok.setText(itemB.getOk());
			}
		}
	}
	/**
	 * Reads the window attributes, changes only the width and writes them back; for example, a
	 * 1080 px wide display gives a width of (int)(1080 * 0.8) = 864 px.
	 */
	private void buildWindow() {
		WindowManager wm = this.getWindowManager();
		Display d = wm.getDefaultDisplay();
		WindowManager.LayoutParams mLayoutParams = this.getWindow().getAttributes();
		mLayoutParams.width = (int) (d.getWidth()*0.8);
		this.getWindow().setAttributes(mLayoutParams);
	}

	@Override
	public void onClick(View v) {
		// finish() runs first for every click, so cancel needs no case of its own; the switch only
		// adds the web view step for ok.
		finish();
		switch (v.getId()) {
		case com.app.login.R.id.btn_pay_ok:
			// Guards against a missing item, since there is then no URL to open.
			if (itemB != null) {
				appController.getFunctionRouter().openWebView(itemB.getUrl());
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for a back key-down stops the default back handling, so the dialog cannot
		// be dismissed with back.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
