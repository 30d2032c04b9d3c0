package com.app.hellovoice;

import android.content.Context;
import android.util.AttributeSet;
import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

/**
 * Records the voice greeting.
 */
public class HelloVoiceWidget extends BaseWidget {

	public HelloVoiceWidget(Context context) {
		super(context);
	}

	public HelloVoiceWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HelloVoiceWidget(Context context, AttributeSet attrs, int defStyle) {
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

	public void jump() {
	}

	public void skip() {
	}
}
