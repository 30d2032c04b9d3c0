package com.app.report;

import android.content.Context;
import android.util.AttributeSet;
import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

/**
 * Reports a user.
 */
public class UserReportWidget extends BaseWidget {

	public UserReportWidget(Context context) {
		super(context);
	}

	public UserReportWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserReportWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
	}

	@Override
	protected void addViewAction() {
	}

	@Override
	protected void onAfterCreate() {
	}

	@Override
	public Presenter getPresenter() {
		return null;
	}

	@Override
	public void setWidgetView(IView iview) {
	}
}
