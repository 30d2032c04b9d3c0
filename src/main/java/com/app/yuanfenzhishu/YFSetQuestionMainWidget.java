package com.app.yuanfenzhishu;

import android.content.Context;
import android.util.AttributeSet;
import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

/**
 * A category's questions to choose from.
 */
public class YFSetQuestionMainWidget extends BaseWidget {

	public YFSetQuestionMainWidget(Context context) {
		super(context);
	}

	public YFSetQuestionMainWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YFSetQuestionMainWidget(Context context, AttributeSet attrs, int defStyle) {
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

	public void setCategoryId(int categoryId) {
	}

	public void setInviteTitle(String inviteMessage) {
	}

	public void sendQuestionToServer() {
	}
}
