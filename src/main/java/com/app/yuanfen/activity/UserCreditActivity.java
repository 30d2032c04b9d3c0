/*
 * Shows whether the user has bound a phone and passed the identity check. It is fetched again on
 * each resume, so changes made on the screens it opens show on return. Tapping the phone row opens
 * phone binding, and tapping the identity row opens the identity check.
 */
package com.app.yuanfen.activity;

import android.view.View;
import android.widget.TextView;

import com.app.activity.YFBaseActivity;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.AccountP;
import com.app.ui.BaseWidget;
import com.romance.moaionline.R;

/**
 * The user's phone and identity status, loaded on every resume; each row opens its screen.
 */
public class UserCreditActivity extends YFBaseActivity implements View.OnClickListener {

	private TextView txtPhone;
	private TextView txtIdcard;

	@Override
	protected BaseWidget onCreateWidget() {
		setTitle(R.string.user_credit_title);
		txtPhone = (TextView) findViewById(R.id.txt_credit_phone);
		txtIdcard = (TextView) findViewById(R.id.txt_credit_idcard);
		txtPhone.setOnClickListener(this);
		txtIdcard.setOnClickListener(this);
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		ControllerFactory.getUserController().getAccount(new RequestDataCallback<AccountP>() {
			@Override
			public void dataCallback(AccountP obj) {
				if (obj == null) {
					netUnablePrompt();
				} else {
					txtPhone.setText(getString(R.string.user_phone,
							obj.getMobile() == null ? getString(R.string.user_phone_none) : obj.getMobile()));
					// Only idcard_auth equal to 1 counts as checked; any other value shows as not
					// checked.
					txtIdcard.setText(obj.getIdcard_auth() == 1 ? R.string.user_idcard_done : R.string.user_idcard_none);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Any view other than the phone row opens the identity check.
		goTo(v == txtPhone ? UserBindPhoneActivity.class : UserCheckIdActivity.class, null);
	}
}
