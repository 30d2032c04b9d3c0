/*
 * Paged avatar list for VIP users. PaginationAdapter calls firstPageData and nextPageData, which
 * go to the presenter, and dataChanged hands the presenter's list back. Each avatar is tagged with
 * its uid so the one shared click handler can open that follower.
 */
package com.app.concernedwidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.protocol.bean.FollowerB;
import com.app.ui.PaginationAdapter;
import com.yuanfen.concernedwidget.R;

/**
 * The paged list of the users following a VIP user; a row opens the follower's details.
 */
public class ConcernedPeoplelistAdapter extends PaginationAdapter<FollowerB> implements View.OnClickListener {

	private Context context;
	private ConcernedPresenter presenter;
	private ImagePresenter imagePresenter;

	public ConcernedPeoplelistAdapter(ListView listView, Context context, ConcernedPresenter presenter) {
		super(listView);
		this.context = context;
		this.presenter = presenter;
		imagePresenter = new ImagePresenter(R.drawable.avatar_default);
	}

	@Override
	protected void firstPageData() {
		presenter.getFirstPage();
	}

	@Override
	protected void nextPageData() {
		presenter.getNextPage();
	}

	public void dataChanged() {
		// An empty list clears the adapter's data instead of passing the list on.
		if (presenter.getFollowersP().getList().size() > 0) {
			// Passes per_page times two from the latest reply; with 20 per page that is 40.
			notifyDataSetChanged(presenter.getFollowersP().getList(), presenter.getFollowersP().getPer_page() * 2);
		} else {
			clearData();
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.widget_likeme_item, null);
		}
		ImageView avatar = (ImageView) convertView.findViewById(R.id.civ_item_avatar);
		// The tag is set again on every bind, so a recycled row opens the follower it now shows.
		avatar.setTag(get(position).getUid());
		avatar.setOnClickListener(this);
		imagePresenter.displayImageRound(get(position).getSmall_avatar(), avatar, 15, null);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Reads back the uid that getView tagged on the avatar.
		presenter.getIView().seeFollowerDetail(v.getTag().toString());
	}
}
