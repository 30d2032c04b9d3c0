package com.app.yfanswer;

import android.content.Context;
import android.util.AttributeSet;
import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

/**
 * Answers the partner's questions.
 */
public class YfAnswerWidget extends BaseWidget {

	public YfAnswerWidget(Context context) {
		super(context);
	}

	public YfAnswerWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YfAnswerWidget(Context context, AttributeSet attrs, int defStyle) {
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
