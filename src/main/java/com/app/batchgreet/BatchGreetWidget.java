package com.app.batchgreet;

import android.content.Context;
import android.util.AttributeSet;
import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

/**
 * Greets a set of users at once.
 */
public class BatchGreetWidget extends BaseWidget {

	public BatchGreetWidget(Context context) {
		super(context);
	}

	public BatchGreetWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BatchGreetWidget(Context context, AttributeSet attrs, int defStyle) {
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
