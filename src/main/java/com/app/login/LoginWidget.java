/*
 * Reads the account and password fields and, on the login button, hands them to LoginPresenter;
 * the register and forgot links go straight to the host. One click handler serves all three views,
 * choosing by view id. Every view callback the presenter makes is forwarded to the host set in
 * setWidgetView, which also supplies the start process.
 */
package com.app.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.app.activity.persenter.Presenter;
import com.app.model.StartProcess;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

/**
 * The login form: account and password, with links to register and to find the password.
 */
public class LoginWidget extends BaseWidget implements ILoginWidgetView, View.OnClickListener {

	private EditText edtAccount;
	private EditText edtPassword;
	/**
	 * The host page; the cast in setWidgetView requires it to implement ILoginWidgetView.
	 */
	private ILoginWidgetView iview;
	private LoginPresenter presenter;

	public LoginWidget(Context context) {
		super(context);
	}

	public LoginWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoginWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.login_widget);
		edtAccount = (EditText) findViewById(R.id.edt_login_account);
		edtPassword = (EditText) findViewById(R.id.edt_login_password);
	}

	@Override
	protected void addViewAction() {
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.txt_login_register).setOnClickListener(this);
		findViewById(R.id.txt_login_forgot).setOnClickListener(this);
	}

	@Override
	protected void onAfterCreate() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_login) {
			// Only the account is trimmed: "  bob " is sent as "bob", while a password made of
			// spaces is not empty and goes through.
			String account = edtAccount.getText().toString().trim();
			String password = edtPassword.getText().toString();
			// An empty field is refused before any request is made.
			if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
				// The empty-field message goes to the host's loginFail, the same path a server
				// refusal takes.
				loginFail(getString(R.string.login_empty));
			} else {
				presenter.login(account, password);
			}
		} else if (v.getId() == R.id.txt_login_register) {
			toRegister();
		} else if (v.getId() == R.id.txt_login_forgot) {
			toFindPassword();
		}
	}

	@Override
	public Presenter getPresenter() {
		// Created once, on the first call; onClick relies on it existing.
		if (presenter == null) {
			presenter = new LoginPresenter(this);
		}
		return presenter;
	}

	@Override
	public void setWidgetView(IView iview) {
		this.iview = (ILoginWidgetView) iview;
	}

	@Override
	public void loginFail(String errorMessage) {
		iview.loginFail(errorMessage);
	}

	@Override
	public void loginFail() {
		iview.loginFail();
	}

	@Override
	public void toRegister() {
		iview.toRegister();
	}

	@Override
	public void toFindPassword() {
		iview.toFindPassword();
	}

	@Override
	public StartProcess getStartProcess() {
		// Read from the host on each call; the presenter starts whatever it returns.
		return iview.getStartProcess();
	}

	@Override
	public void finish() {
		iview.finish();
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
