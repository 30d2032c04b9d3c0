package com.app.message.imageburn;

import android.content.Context;
import android.util.AttributeSet;
import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

/**
 * Shows a burn-after-reading image once.
 */
public class ImageBurnWidget extends BaseWidget {

	public ImageBurnWidget(Context context) {
		super(context);
	}

	public ImageBurnWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageBurnWidget(Context context, AttributeSet attrs, int defStyle) {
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
