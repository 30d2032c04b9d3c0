/*
 * Settings rows whose taps go to the hosting page. Credit and account only navigate, while the
 * update row runs a version check through the user controller and reports the outcome back to the
 * page. No presenter is used: getPresenter returns null and the widget calls the controllers
 * itself. The host view must be set through setWidgetView before any row is tapped.
 */
package com.app.usersettingwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.SoftVersionP;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.romance.moaionline.R;

/**
 * The settings rows: credit, account, and check for updates against the server's newest release.
 */
public class UserSettingWidget extends BaseWidget implements View.OnClickListener {

	private IUserSettingWidgetView iview;

	public UserSettingWidget(Context context) {
		super(context);
	}

	public UserSettingWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserSettingWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.user_setting_widget);
	}

	@Override
	protected void addViewAction() {
		findViewById(R.id.txt_setting_credit).setOnClickListener(this);
		findViewById(R.id.txt_setting_account).setOnClickListener(this);
		findViewById(R.id.txt_setting_update).setOnClickListener(this);
	}

	@Override
	protected void onAfterCreate() {
	}

	/**
	 * Any id other than credit or account counts as the update row, since those three rows are the
	 * only ones given this listener.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.txt_setting_credit) {
			iview.toCreditSet();
		} else if (v.getId() == R.id.txt_setting_account) {
			iview.toAccountSet();
		} else {
			iview.startCheckUpdate();
			ControllerFactory.getUserController().checkUpdate(new RequestDataCallback<SoftVersionP>() {
				@Override
				public void dataCallback(SoftVersionP obj) {
					// The busy state ends first on every outcome, whether the reply is missing, an
					// error or a result.
					iview.requestDataFinish();
					// A null reply means the request itself failed, and the page shows the
					// no-network prompt.
					if (obj == null) {
						iview.netUnablePrompt();
					} else if (obj.getError() != BaseProtocol.Error.ErrorNone.getValue()) {
						// A server error passes its reason text to the page.
						iview.requestDataFail(obj.getError_reason());
					} else {
						// Only a newer release comes with the places to get it.
						iview.toUpdate(ControllerFactory.getAppController(), obj.getSofts() == null ? null : obj);
					}
				}
			});
		}
	}

	@Override
	public Presenter getPresenter() {
		// There is no presenter; the widget talks to ControllerFactory directly.
		return null;
	}

	@Override
	public void setWidgetView(IView iview) {
		this.iview = (IUserSettingWidgetView) iview;
	}
}
