/*
 * Shows the forgot-password form and sends the typed phone number to ForgotPasswordPresenter,
 * which answers through this widget's IForgotPasswordView methods. Each of those callbacks is only
 * forwarded to the host given in setWidgetView, so the host must be set before any request ends.
 * The presenter is created on the first getPresenter call and reused after that, and the submit
 * button relies on it being there.
 */
package com.app.findpassword;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.app.activity.persenter.Presenter;
import com.app.login.R;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

/**
 * Asks for a phone number to get the password.
 */
public class ForgotPassWordWidget extends BaseWidget implements IForgotPasswordView {

	/**
	 * The host page; the cast in setWidgetView means it must implement IForgotPasswordView, or a
	 * ClassCastException is thrown.
	 */
	private IForgotPasswordView iview;
	private ForgotPasswordPresenter presenter;
	private EditText edtPhone;

	public ForgotPassWordWidget(Context context) {
		super(context);
	}

	public ForgotPassWordWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ForgotPassWordWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.forgotpassword_widget);
		edtPhone = (EditText) findViewById(R.id.edt_forgot_phone);
	}

	@Override
	protected void addViewAction() {
		findViewById(R.id.btn_forgot_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed, so a number made only of spaces counts as empty.
				String phone = edtPhone.getText().toString().trim();
				// An empty number is refused before any request is made.
				if (TextUtils.isEmpty(phone)) {
					phoneEmpty(getString(R.string.forgot_phone));
				} else {
					presenter.findPassword(phone);
				}
			}
		});
	}

	@Override
	protected void onAfterCreate() {
	}

	@Override
	public Presenter getPresenter() {
		// Built lazily, once; later calls return the same presenter.
		if (presenter == null) {
			presenter = new ForgotPasswordPresenter(this);
		}
		return presenter;
	}

	@Override
	public void setWidgetView(IView iview) {
		this.iview = (IForgotPasswordView) iview;
	}

	@Override
	public void success(String msg) {
		iview.success(msg);
	}

	@Override
	public void faild(String msg) {
		iview.faild(msg);
	}

	@Override
	public void phoneEmpty(String msg) {
		iview.phoneEmpty(msg);
	}

	@Override
	public void netUnable() {
		iview.netUnable();
	}

	@Override
	public void netUnablePrompt() {
		iview.netUnablePrompt();
	}

	@Override
	public void startRequestData() {
		iview.startRequestData();
	}

	@Override
	public void requestDataFinish() {
		iview.requestDataFinish();
	}

	@Override
	public void requestDataFail(String msg) {
		iview.requestDataFail(msg);
	}
}
