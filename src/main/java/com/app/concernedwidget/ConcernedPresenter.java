package com.app.concernedwidget;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.ui.IView;

/**
 * Loads the users who follow the current user.
 */
public class ConcernedPresenter extends Presenter {

	private IConcernedView iview;

	public ConcernedPresenter(IConcernedView iview) {
		this.iview = iview;
	}

	@Override
	public void onCreate(Context context) {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public IView getIView() {
		return iview;
	}

	public void getFirstPage() {
	}

	public boolean isVip() {
		return false;
	}
}
