package com.app.message;

import android.content.Context;
import android.util.AttributeSet;
import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

/**
 * The greetings the user received, one at a time.
 */
public class GreetMessageWidget extends BaseWidget {

	public GreetMessageWidget(Context context) {
		super(context);
	}

	public GreetMessageWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GreetMessageWidget(Context context, AttributeSet attrs, int defStyle) {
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

	public void refresh() {
	}
}
