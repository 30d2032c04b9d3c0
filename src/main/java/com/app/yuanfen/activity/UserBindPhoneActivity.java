/*
 * Binds a phone number with a password: the save button sends both to the user controller, and a
 * SaveCallback on this activity takes the reply.
 */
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

	@Override
	public void onClick(View v) {
		// Only the phone is trimmed; the password is sent as typed, spaces included, and empty
		// fields are not checked here.
		ControllerFactory.getUserController().bindPhone(edtPhone.getText().toString().trim(),
				edtPassword.getText().toString(), new SaveCallback(this));
	}
}
