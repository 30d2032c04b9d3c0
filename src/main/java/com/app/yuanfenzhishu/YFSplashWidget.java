/*
 * Shows the intro layout and wires its start button to the host view's toSetQuestion; the widget
 * has no presenter and loads nothing.
 */
package com.app.yuanfenzhishu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.yuanfenzhishu.i.IYuanFenZhiShuView;
import com.romance.moaionline.R;

/**
 * Explains the love questions; its button goes on to setting my questions.
 */
public class YFSplashWidget extends BaseWidget {

	/**
	 * Null until setWidgetView runs, so the start button must not be tapped before the host has
	 * set itself.
	 */
	private IYuanFenZhiShuView iview;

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
		loadLayout(R.layout.yf_splash_widget);
	}

	@Override
	protected void addViewAction() {
		findViewById(R.id.btn_yf_splash_start).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				iview.toSetQuestion();
			}
		});
	}

	@Override
	protected void onAfterCreate() {
	}

	@Override
	public Presenter getPresenter() {
		// Returns no presenter; nothing in this widget sends requests.
		return null;
	}

	@Override
	public void setWidgetView(IView iview) {
		// The cast needs the host to implement IYuanFenZhiShuView, or setting it throws
		// ClassCastException.
		this.iview = (IYuanFenZhiShuView) iview;
	}
}
