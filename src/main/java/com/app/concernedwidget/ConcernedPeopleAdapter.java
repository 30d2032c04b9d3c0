package com.app.concernedwidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The grid of the users following a user who is not VIP.
 */
public class ConcernedPeopleAdapter extends BaseAdapter {

	private ConcernedPresenter presenter;

	public ConcernedPeopleAdapter(Context context, ConcernedPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
