/*
 * Gives every widget the same start-up and tear-down, with subclasses filling in the content,
 * listeners, presenter and host view. The host is given through start(IView) before anything else,
 * so content and onAfterCreate can already forward to it; onDestroy tears the presenter down
 * again.
 */
package com.app.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.app.activity.persenter.Presenter;

/**
 * A screen part placed in an activity layout. start() creates the presenter first, then the
 * content, the listeners and finally loads the data. The host activity passes its life-cycle on.
 */
public abstract class BaseWidget extends FrameLayout {

	public BaseWidget(Context context) {
		super(context);
	}

	public BaseWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void start() {
		// getPresenter creates the presenter lazily in the widgets here, so this call is where it
		// comes into being, before any content uses it.
		Presenter presenter = getPresenter();
		if (presenter != null) {
			presenter.onCreate(getContext());
		}
		onCreateContent();
		addViewAction();
		onAfterCreate();
	}

	public void start(IView iview) {
		setWidgetView(iview);
		start();
	}

	protected void loadLayout(int layoutResId) {
		// Inflated straight into this FrameLayout, so findViewById on the widget finds the
		// layout's views.
		LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
	}

	protected String getString(int resId) {
		return getResources().getString(resId);
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onRestart() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onDestroy() {
		Presenter presenter = getPresenter();
		if (presenter != null) {
			presenter.onDestroy();
		}
	}

	protected abstract void onCreateContent();

	protected abstract void addViewAction();

	protected abstract void onAfterCreate();

	public abstract Presenter getPresenter();

	public abstract void setWidgetView(IView iview);
}
