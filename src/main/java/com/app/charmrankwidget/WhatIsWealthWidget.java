/*
 * A static page that only inflates the wealth-ranking explanation layout. It has no presenter, so
 * getPresenter returns null. It registers no actions, ignores the host view it is given and
 * requests no data.
 */
package com.app.charmrankwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

public class WhatIsWealthWidget extends BaseWidget {

	public WhatIsWealthWidget(Context context) {
		super(context);
	}

	public WhatIsWealthWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WhatIsWealthWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.layout_what_is_wealthrank);
	}

	@Override
	public void setWidgetView(IView iview) {
	}

	@Override
	protected void onAfterCreate() {
	}

	@Override
	protected void addViewAction() {
	}

	@Override
	public Presenter getPresenter() {
		return null;
	}

}
