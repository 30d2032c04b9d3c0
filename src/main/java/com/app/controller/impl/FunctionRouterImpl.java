/*
 * Implements the router calls that need no app screen: server web pages shown in a given web
 * activity, the dialer, SMS, the browser, and links a web page hands over. openWebView turns a
 * path into a full address with the HttpManager base URL and sends a WebForm through the app
 * controller's goTo. Phone actions go through startView, which adds NEW_TASK because they start
 * from the application context. handleUrl decides which links the app takes over, and
 * shouldOverrideUrlLoading only asks it. The pay starters here return false, and many screen
 * methods do nothing unless a subclass overrides them.
 */
package com.app.controller.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.app.controller.ControllerFactory;
import com.app.controller.IAppController;
import com.app.controller.IFunctionRouter;
import com.app.model.RuntimeData;
import com.app.model.form.Form;
import com.app.model.form.WebForm;
import com.app.model.net.HttpManager;


/**
 * The shared part of the function router: web pages of the server and the phone's own
 * functions. The app's router maps the rest to its screens.
 */
public abstract class FunctionRouterImpl implements IFunctionRouter {

	public IAppController getAppController() {
		return ControllerFactory.getAppController();
	}

	private Context context() {
		return RuntimeData.getInstance().getContext();
	}

	public void goTo(Class<?> cls, Form form) {
		// -1 adds no extra intent flags, and false keeps the current task.
		getAppController().goTo(cls, form, false, -1);
	}

	/** Opens the web page; a path is taken against the server's address. */
	public void openWebView(Class<?> webActivity, String url) {
		// Anything not starting with "http" counts as a path, so https passes unchanged. Both
		// "m/vip" and "/m/vip" become the base URL plus "/m/vip".
		if (!url.startsWith("http")) {
			url = HttpManager.getBaseUrl() + (url.startsWith("/") ? "" : "/") + url;
		}
		WebForm form = new WebForm();
		form.setUrl(url);
		goTo(webActivity, form);
	}

	private void startView(Intent intent) {
		// The application context has no task of its own, so NEW_TASK is needed to start from it.
		context().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public boolean startAlipay(String payType, String orderId) {
		return false;
	}

	public boolean startMMPay(String payType, String orderId) {
		return false;
	}

	protected boolean startWXPay(String payType, String orderId) {
		return false;
	}

	@Override
	public void registerAgreement() {
		openWebView("/m/agreement");
	}

	@Override
	public void vipMemberDes() {
		openWebView("/m/vip");
	}

	@Override
	public void activityPage() {
		openWebView("/m/activity");
	}

	@Override
	public void aboutUs() {
	}

	@Override
	public void helper() {
	}

	@Override
	public void productPage() {
	}

	@Override
	public void redBean() {
	}

	@Override
	public void messageMonth() {
		openWebView("/m/products?fee_type=message_month");
	}

	@Override
	public void securityCenter() {
	}

	@Override
	public void successSample() {
	}

	@Override
	public void openBrowser(String url) {
		startView(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@Override
	public void tel(String num) {
		startView(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num)));
	}

	@Override
	public void sendSMS(String phoneNmu, String code) {
		startView(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNmu)).putExtra("sms_body", code));
	}

	@Override
	public void down(String path, String savePath, String fileName, boolean jumpFlag) {
	}

	/**
	 * Handles the phone's own links (tel:, sms:) and the pay links (alipay:<pay type>:<order id>,
	 * wxpay: alike) from a web page; others load as pages.
	 */
	@Override
	public boolean handleUrl(String url) {
		// "tel:123" opens the dialer with 123. "sms:" opens a message to the number after the
		// prefix, with an empty body.
		if (url.startsWith("tel:")) {
			tel(url.substring(4));
		} else if (url.startsWith("sms:")) {
			sendSMS(url.substring(4), "");
		} else if (url.startsWith("alipay:")) {
			// "alipay:app:42" splits into [alipay, app, 42], so [1] is the pay type and [2] the
			// order id. Both parts must be present, or the index read throws.
			String[] product = url.split(":");
			startAlipay(product[1], product[2]);
		} else if (url.startsWith("wxpay:")) {
			String[] product = url.split(":");
			startWXPay(product[1], product[2]);
		} else {
			// False leaves the link to the web view, which loads it as a page.
			return false;
		}
		// True even when the pay starter returns false, so a pay link is never loaded as a page.
		return true;
	}

	@Override
	public boolean shouldOverrideUrlLoading(String url) {
		return handleUrl(url);
	}

	@Override
	public void toYFMatchQuestions(String uid, String source) {
	}

	@Override
	public void initVoipSDK() {
	}

	@Override
	public void offlineActivity() {
	}

	@Override
	public void openAvatarFailReasonPage() {
	}

	@Override
	public void toDisturbingSet() {
	}

	@Override
	public void toMementUser() {
	}

	@Override
	public void toMomentDeatils() {
	}
}
