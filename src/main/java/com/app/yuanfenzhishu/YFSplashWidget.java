package com.app.yuanfenzhishu;

import android.content.Context;
import android.util.AttributeSet;
import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

/**
 * Explains the love questions.
 */
public class YFSplashWidget extends BaseWidget {

	public YFSplashWidget(Context context) {
		super(context);
	}

	public YFSplashWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YFSplashWidget(Context context, AttributeSet attrs, int defStyle) {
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
