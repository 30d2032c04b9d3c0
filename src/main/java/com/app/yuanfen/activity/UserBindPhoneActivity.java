package com.app.yuanfen.activity;

import android.view.View;
import android.widget.EditText;

import com.app.activity.YFBaseActivity;
import com.app.controller.ControllerFactory;
import com.app.ui.BaseWidget;
import com.app.ui.SaveCallback;
import com.romance.moaionline.R;

/**
 * Binds a phone and sets a new password; the phone becomes a login name too.
 */
public class UserBindPhoneActivity extends YFBaseActivity implements View.OnClickListener {

	private EditText edtPhone;
	private EditText edtPassword;

	@Override
	protected BaseWidget onCreateWidget() {
		setTitle(R.string.user_bind_title);
		edtPhone = (EditText) findViewById(R.id.edt_bind_phone);
		edtPassword = (EditText) findViewById(R.id.edt_bind_password);
		findViewById(R.id.btn_bind_save).setOnClickListener(this);
		return null;
	}

	/** A phone of 11 digits from 1 and a password of 6 to 16 characters, or nothing is sent. */
	@Override
	public void onClick(View v) {
		String phone = edtPhone.getText().toString().trim();
		String password = edtPassword.getText().toString();
		if (!phone.matches("1\\d{10}")) {
			showToast(R.string.user_phone_wrong);
		} else if (password.length() < 6 || password.length() > 16) {
			showToast(R.string.user_password_wrong);
		} else {
			ControllerFactory.getUserController().bindPhone(phone, password, new SaveCallback(this));
		}
	}
}
