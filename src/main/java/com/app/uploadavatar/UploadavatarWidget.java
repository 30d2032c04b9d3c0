package com.app.uploadavatar;

import android.content.Context;
import android.util.AttributeSet;
import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

/**
 * Uploads the new user's avatar.
 */
public class UploadavatarWidget extends BaseWidget {

	public UploadavatarWidget(Context context) {
		super(context);
	}

	public UploadavatarWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UploadavatarWidget(Context context, AttributeSet attrs, int defStyle) {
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

	public void skip() {
	}
}
