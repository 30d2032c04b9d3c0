/*
 * Adapter for the follower grid shown to users who are not VIP. Items come from the presenter's
 * current FollowersP, and each avatar is drawn rounded with a lock over it. Any tap asks the
 * presenter's view to offer VIP instead of opening the follower.
 */
package com.app.concernedwidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.protocol.bean.FollowerB;
import com.yuanfen.concernedwidget.R;

/**
 * The grid of the users following a user who is not VIP: locked avatars, and a tap offers VIP.
 */
public class ConcernedPeopleAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private ConcernedPresenter presenter;
	private ImagePresenter imagePresenter;

	public ConcernedPeopleAdapter(Context context, ConcernedPresenter presenter) {
		this.context = context;
		this.presenter = presenter;
		imagePresenter = new ImagePresenter(R.drawable.avatar_default);
	}

	@Override
	public int getCount() {
		// The list is read from the presenter on every call, so the presenter must already hold a
		// page when the grid asks.
		return presenter.getFollowersP().getList().size();
	}

	@Override
	public Object getItem(int position) {
		return presenter.getFollowersP().getList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.widget_likeme_item, null);
			// Set only on a fresh view; recycled views come from this adapter and already show the
			// lock.
			convertView.findViewById(R.id.iv_center_lock).setVisibility(View.VISIBLE);
		}
		ImageView avatar = (ImageView) convertView.findViewById(R.id.civ_item_avatar);
		avatar.setOnClickListener(this);
		// Drawn rounded with radius 15, with no callback for the outcome.
		imagePresenter.displayImageRound(((FollowerB) getItem(position)).getSmall_avatar(), avatar, 15, null);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		presenter.getIView().showBuyVipDialog();
	}
}
