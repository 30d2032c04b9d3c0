/*
 * Pages rank entries into a list, binding each row's rank badge, avatar, score, age, nickname and
 * greet button from a GiftChartItemB. Page loads are delegated to CharmRankPresenter, and
 * dataChanged pushes the presenter's last fetched GiftChartP into the adapter. Row views carry the
 * entry's uid as a tag, so the shared click handler can greet or open that user's details without
 * looking the item up.
 */
package com.app.charmrankwidget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.controller.ControllerFactory;
import com.app.model.protocol.bean.GiftChartItemB;
import com.app.ui.PaginationAdapter;
import com.app.widget.CircleImageView;

public class CharmAdapter extends PaginationAdapter<GiftChartItemB> implements View.OnClickListener {

	private CharmRankPresenter presenter = null;
	private ImagePresenter imgPresenter = null;
	private Context ctx = null;
	private LayoutInflater layoutInflater = null;
	private int sex = 0;

	/**
	 * sexSelf is compared with the current user's sex to decide whether avatar clicks open
	 * details.
	 */
	public CharmAdapter(Context context, CharmRankPresenter presetner, ListView listView, int sexSelf) {
		super(listView);
		ctx = context;
		layoutInflater = LayoutInflater.from(ctx);
		imgPresenter = new ImagePresenter(R.drawable.avatar_default);
		imgPresenter.pauseOnScroll(listView);
		presenter = presetner;
		sex = sexSelf;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftChartItemB info = get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_charm, parent, false);
			holder.txtView_charm_rank = (TextView) convertView.findViewById(R.id.txtView_charm_rank);
			holder.imgView_charm_avatar = (CircleImageView) convertView.findViewById(R.id.imgView_charm_avatar);
			holder.txtView_charm_info = (TextView) convertView.findViewById(R.id.txtView_charm_info);
			holder.txtView_charm_lever = (TextView) convertView.findViewById(R.id.txtView_charm_lever);
			holder.btn_charm = (ImageButton) convertView.findViewById(R.id.btn_charm);
			holder.txtView_charm_age= (TextView) convertView.findViewById(R.id.txtView_charm_age);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Reset to the default avatar first because rows are reused; the cached load then replaces
		// it.
		holder.imgView_charm_avatar.setImageResource(R.drawable.avatar_default);
		imgPresenter.displayImageWithCacheable(info.getAvatar_url(), holder.imgView_charm_avatar);
		holder.imgView_charm_avatar.setRound(10, 10);
		
		GradientDrawable myGrad = (GradientDrawable) holder.txtView_charm_rank.getBackground();
		// Ranks 1, 2 and 3 get their own badge colours; any other rank, including 0 or negatives,
		// falls to the shared default colour.
		switch (info.getRank()) {
		case 1:
			myGrad.setColor(ctx.getResources().getColor(R.color.rank_level_1));
			break;
		case 2:
			myGrad.setColor(ctx.getResources().getColor(R.color.rank_level_2));
			break;
		case 3:
			myGrad.setColor(ctx.getResources().getColor(R.color.rank_level_3));
			break;
		default:
			myGrad.setColor(ctx.getResources().getColor(R.color.rank_level_others));
			break;
		}
		holder.txtView_charm_rank.setText(info.getRank() + "");
		
		// The label depends on the presenter's request type: "charm" shows the charm score label
		// and any other type the wealth score label, followed by a colon and the score.
		holder.txtView_charm_lever.setText((presenter.request_type.equals("charm") ? ctx.getResources().getString(R.string.charm_score) : ctx.getResources().getString(R.string.wealth_score)) + ":" + String.valueOf(info.getScore()));
		holder.txtView_charm_age.setText(info.getAge() + "岁");
		holder.txtView_charm_info.setText(info.getNickname());
		
		if (info.isCan_ring()){
			holder.btn_charm.setVisibility(View.VISIBLE);
		}else {
			holder.btn_charm.setVisibility(View.GONE);
		}
		holder.btn_charm.setOnClickListener(this);
		holder.btn_charm.setTag(info.getUid());
		holder.imgView_charm_avatar.setTag(info.getUid());
		// Greet state is reapplied on every bind because the button may come from a recycled row
		// that was greeted earlier.
		changeBtnState(presenter.isGreet(info.getUid()), holder.btn_charm);
		
		holder.imgView_charm_avatar.setOnClickListener(this);
		
		return convertView;
	}

	private class ViewHolder {
		private TextView txtView_charm_rank;
		private CircleImageView imgView_charm_avatar;
		private TextView txtView_charm_info;
		private TextView txtView_charm_lever;
		private ImageButton btn_charm;
		private TextView txtView_charm_age;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_charm) {
			// The button switches to the greeted, disabled look immediately, before the greet
			// request's reply.
			changeBtnState(true, (ImageButton)v);
			presenter.greetSomeone(v.getTag().toString());
		}
		
		else if (id == R.id.imgView_charm_avatar) {
			// Details open only when a local user exists and its sex differs from the one given at
			// construction; otherwise the click does nothing.
			if (ControllerFactory.getUserController().getCurrentLocalUser() != null &&
					ControllerFactory.getUserController().getCurrentLocalUser().getSex() != sex)
			{
				presenter.visteUserDetails((String) v.getTag());
			}
		}
	}
	
	@Override
	protected void firstPageData() {
		// Both page methods just delegate; results come back through the presenter's callback,
		// after which the widget calls dataChanged.
		presenter.getFirstPage();
	}

	@Override
	protected void nextPageData() {
		presenter.getNextPage();
	}
	
	private void changeBtnState(boolean isOk, ImageButton btn){
		if (isOk) {
			btn.setBackgroundResource(R.drawable.ivbtn_has_greet);
			btn.setEnabled(false);
		}else {
			btn.setBackgroundResource(R.drawable.ivbtn_greet);
			btn.setEnabled(true);
		}
	}
	
	public void dataChanged(){
		// An empty page leaves the adapter untouched; otherwise the list is passed with twice the
		// server's per-page count.
		if (presenter.getGiftChartP().getList().size() > 0) {
			notifyDataSetChanged(presenter.getGiftChartP().getList(), presenter.getGiftChartP().getPer_page() * 2);
		}
	}
}
