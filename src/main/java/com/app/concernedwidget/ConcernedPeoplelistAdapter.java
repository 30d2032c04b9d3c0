package com.app.concernedwidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.model.protocol.bean.FollowerB;
import com.app.ui.PaginationAdapter;

/**
 * The paged list of the users following a VIP user.
 */
public class ConcernedPeoplelistAdapter extends PaginationAdapter<FollowerB> {

	private ConcernedPresenter presenter;

	public ConcernedPeoplelistAdapter(ListView listView, Context context, ConcernedPresenter presenter) {
		super(listView);
		this.presenter = presenter;
	}

	@Override
	protected void firstPageData() {
		presenter.getFirstPage();
	}

	@Override
	protected void nextPageData() {
	}

	public void dataChanged() {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
