/*
 * Hosts the search screen. onCreateContent titles it, colors the two title-bar buttons and
 * registers the activity with ActivityManager, and addViewAction makes the right button open
 * UserConditionActivity and the left one open RankActivity. onCreateWidget starts the
 * SouyuanWidget and an ADWidget that loads the search-position ad. Widget callbacks become toasts
 * or navigation; a network loss shows an error panel, and when the network returns the panel is
 * hidden and the first page reloads.
 */
package com.app.yuanfen.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.app.activity.YFBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.adwidget.ADWidget;
import com.app.model.ActivityManager;
import com.app.model.form.UIDForm;
import com.app.model.protocol.bean.ADB;
import com.app.souyuan.ISouyuanWidgetView;
import com.app.souyuan.SouyuanPresenter;
import com.app.souyuan.SouyuanWidget;
import com.app.ui.BaseWidget;
import com.app.util.MLog;
import com.romance.moaionline.R;

public class SouyuanActivity extends YFBaseActivity implements
		ISouyuanWidgetView {

	/**
	 * Set in onCreateWidget and used afterwards by refreshData, netisAvailable and
	 * conditionSearch, which all need it to be set.
	 */
	private SouyuanWidget souyuanWidget = null;
	private ADWidget adWidget;
	private Button btn_rigth;
	private Button btn_left;
	private View title_top;

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		super.onCreateContent(savedInstanceState);
		setTitle(R.string.souyuan_title);
		title_top = findViewById(R.id.title);

		btn_rigth = (Button) findViewById(com.app.login.R.id.btn_top_right);
		btn_left = (Button) findViewById(com.app.login.R.id.btn_top_left);
		btn_rigth.setTextColor(Color.parseColor("#3d83ea"));
		btn_left.setTextColor(Color.parseColor("#3d83ea"));
		ActivityManager.getInstance().addActivity(this);
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		setRightText("征友条件", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				goTo(UserConditionActivity.class, null);
			}
		});
		setLeftText("排行榜", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				goTo(RankActivity.class, null);

			}
		});

	}

	protected void netisAvailable() {
		super.netisAvailable();
		View v = findViewById(R.id.network_error);
		// The reload runs only when the error panel was showing, so a network return after normal
		// loading does not fetch again. The cast expects the widget's presenter to be a
		// SouyuanPresenter.
		if (v.getVisibility() == View.VISIBLE) {
			v.setVisibility(View.GONE);
			SouyuanPresenter souyuan = (SouyuanPresenter) souyuanWidget
					.getPresenter();
			souyuan.getFirstPage();
		}

	}

	@Override
	protected void refreshData() {
		super.refreshData();
		souyuanWidget.refresh();
	}

	@Override
	protected BaseWidget onCreateWidget() {
		souyuanWidget = (SouyuanWidget) findViewById(R.id.widget_souyuan);
		souyuanWidget.setWidgetView(this);
		souyuanWidget.start();

		adWidget = (ADWidget) findViewById(R.id.widget_ad);
		// The ad widget is registered with the base class but not returned, so souyuanWidget stays
		// the widget this method hands back. getAD asks for the ad at the search position.
		registerWidget(adWidget);
		adWidget.start();
		adWidget.getAD(ADB.ADPosition.SEARCH);
		return souyuanWidget;
	}

	@Override
	protected Presenter getPresenter() {
		return null;
	}

	@Override
	public void getDataFail(String message) {
		hideProgress();
		// An empty message falls back to the generic data-failure string.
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
		message = TextUtils.isEmpty(message) ? getResString(R.string.app_great_success_default)
				: message;
		// A first greeting is the success text, or its default when empty, followed by the
		// first-greeting suffix.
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
				// This v is the clicked button, so only the button disappears; the panel itself is
				// hidden later by netisAvailable.
				v.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void followeSuccess() {

	}

	@Override
	public void followeFail(String fail) {
		// A follow failure with no text shows the default follow-failure string, while
		// followeSuccess shows nothing.
		showToast(TextUtils.isEmpty(fail) ? getResString(R.string.details_follow_fail) : fail);
	}

	@Override
	public void conditionSearch() {
		souyuanWidget.showPopWindow(null);
	}

}
