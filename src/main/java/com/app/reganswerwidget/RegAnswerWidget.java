package com.app.reganswerwidget;

import android.content.Context;
import android.util.AttributeSet;
import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

/**
 * The new user's questions.
 */
public class RegAnswerWidget extends BaseWidget {

	public RegAnswerWidget(Context context) {
		super(context);
	}

	public RegAnswerWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RegAnswerWidget(Context context, AttributeSet attrs, int defStyle) {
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

	public void skip() {
	}
}
