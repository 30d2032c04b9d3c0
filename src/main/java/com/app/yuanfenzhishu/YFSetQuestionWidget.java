package com.app.yuanfenzhishu;

import android.content.Context;
import android.util.AttributeSet;
import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

/**
 * The categories and the questions chosen so far.
 */
public class YFSetQuestionWidget extends BaseWidget {

	public YFSetQuestionWidget(Context context) {
		super(context);
	}

	public YFSetQuestionWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YFSetQuestionWidget(Context context, AttributeSet attrs, int defStyle) {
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

	public void saveQuestion() {
	}
}
