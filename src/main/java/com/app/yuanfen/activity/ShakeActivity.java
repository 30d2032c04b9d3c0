/*
 * Hosts the shake feature: onCreateWidget titles the screen, wires and starts ShakeWidget, and
 * sets a back arrow that finishes the activity. Greeting success, greeting failure and shake
 * failure all show the widget's message as a toast exactly as given, with no fallback text.
 */
package com.app.yuanfen.activity;

import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.shake.IShakeWidgetView;
import com.app.shake.ShakeWidget;
import com.app.ui.BaseWidget;
import com.romance.moaionline.R;

public class ShakeActivity extends YFBaseActivity implements IShakeWidgetView {

	private ShakeWidget shakeWidget = null;

	@Override
	protected BaseWidget onCreateWidget() {
		setTitle(getResString(R.string.shake_title));
		shakeWidget = (ShakeWidget) findViewById(R.id.widget_shake);
		shakeWidget.setWidgetView(this);
		shakeWidget.start();
		setLeftPic(com.app.login.R.drawable.back_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		return shakeWidget;
	}

	@Override
	public void greetSuccess(String message) {
		showToast(message);
	}

	@Override
	public void greetFaild(String message) {
		showToast(message);
	}

	@Override
	public void shakeFaild(String message) {
		showToast(message);

	}

}
