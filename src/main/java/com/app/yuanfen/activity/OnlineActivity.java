/*
 * Shows the list of online users through OnlineWidget and turns its callbacks into screen
 * feedback. Progress is hidden when loading succeeds or fails, and greeting results become toasts
 * that fall back to resource strings. A visited uid opens DetailsActivity, and a lost network
 * reveals an in-page error panel whose button opens network settings. The title bar's back button
 * finishes the activity.
 */
package com.app.yuanfen.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.app.activity.YFBaseActivity;
import com.app.model.form.UIDForm;
import com.app.onlinewidget.OnlineWidget;
import com.app.onlinewidget.OnlineWidgetView;
import com.app.ui.BaseWidget;
import com.app.util.MLog;
import com.romance.moaionline.R;

public class OnlineActivity extends YFBaseActivity implements OnlineWidgetView {

	OnlineWidget iWidget;

	@Override
	protected BaseWidget onCreateWidget() {
		setTitle(getString(R.string.tab_online));
		iWidget = (OnlineWidget) findViewById(R.id.widget_online);
		iWidget.setWidgetView(this);
		iWidget.start();
		return iWidget;
	}

	@Override
	public void getDataFail(String message) {
		hideProgress();
		// An empty message falls back to the generic data-failure string, so the toast is never
		// blank.
		if (message.length() == 0) {
			showToast(R.string.app_data_fail);
		} else {
			showToast(message);
		}
	}

	@Override
	public void getDataSuccess() {
		hideProgress();
	}

	@Override
	public void greetSuccess(String message) {
		showToast(TextUtils.isEmpty(message) ? getResString(R.string.app_great_success_default)
				: message);
	}

	@Override
	public void greetFail(String message) {
		showToast(TextUtils.isEmpty(message) ? getResString(R.string.app_great_fail)
				: message);
	}

	@Override
	public void greetFirst(String message) {
		// A first greeting reuses the success text and adds the first-greeting suffix. For
		// example, an empty message gives the default success string followed by that suffix.
		message = TextUtils.isEmpty(message) ? getResString(R.string.app_great_success_default)
				: message;
		message += getResString(R.string.app_great_success_first);
		showToast(message);
	}

	@Override
	public void visite(String uid) {
		MLog.i("visite", uid);
		UIDForm uf = new UIDForm();
		uf.setUid(uid);
		goTo(DetailsActivity.class, uf);
	}

	@Override
	public void netUnable() {
		hideProgress();
		View v = findViewById(R.id.network_error);
		v.setVisibility(View.VISIBLE);
		Button btnNetError = (Button) v.findViewById(R.id.btn_network_error);
		btnNetError
				.setText(com.app.login.R.string.net_unable_open_netsetting_onpage);
		btnNetError.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openNetSetting();
				// Here v is the clicked button, not the outer error panel, so only the button is
				// hidden after settings are opened.
				v.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		showLeftBack(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
