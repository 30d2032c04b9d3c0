/*
 * Hosts the password-recovery widget and shows the widget's results as toasts. onCreateWidget sets
 * the title and back arrow, registers this activity as the widget's view and starts it. The
 * success and failure callbacks skip empty messages, while the empty-phone callback always shows
 * its message.
 */
package com.app.yuanfen.activity;

import android.text.TextUtils;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.findpassword.ForgotPassWordWidget;
import com.app.findpassword.IForgotPasswordView;
import com.app.login.R;
import com.app.ui.BaseWidget;

public class ForgotPassWordActivity extends YFBaseActivity implements
		IForgotPasswordView {

	private ForgotPassWordWidget forgotPassWordWidget = null;

	@Override
	protected BaseWidget onCreateWidget() {
		this.setTitle(this.getResString(R.string.forgot_title));
		// The widget id comes from the app's R, while the title string and back arrow come from
		// the login module's R.
		forgotPassWordWidget = (ForgotPassWordWidget) this
				.findViewById(com.romance.moaionline.R.id.widget_forgot_password);
		this.setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ForgotPassWordActivity.this.finish();
			}
		});
		// The widget needs its view registered before start(), so it can report back through the
		// callbacks below.
		forgotPassWordWidget.setWidgetView(this);
		forgotPassWordWidget.start();
		return forgotPassWordWidget;
	}

	@Override
	public void success(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			this.showToast(msg);
		}
	}

	@Override
	public void faild(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			this.showToast(msg);
		}
	}

	@Override
	public void phoneEmpty(String msg) {
		// Unlike the other two callbacks, this one does not check for an empty message.
		this.showToast(msg);
	}
}
