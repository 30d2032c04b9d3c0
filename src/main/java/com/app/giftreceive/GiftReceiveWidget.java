/*
 * Builds a pull-to-refresh list of received gifts whose paging adapter asks GiftReceivePresenter
 * for the first or next page, on load and on pull down or up. When a page arrives the presenter
 * calls addData, which hands that page's list to the adapter. Finish and failure first end the
 * pull animation, then reach the host. A tapped row passes the sender's uid up to the host's
 * goGiftShop.
 */
package com.app.giftreceive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.model.protocol.bean.GiftReceiveB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.ui.PaginationAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.romance.moaionline.R;

/**
 * The gifts the user received, each with its sender; a tap opens the gift shop for the sender.
 * Pulling down reloads, pulling up loads the next page.
 */
public class GiftReceiveWidget extends BaseWidget implements IGiftReceiveView {

	private IGiftReceiveWidgetView iview;
	private GiftReceivePresenter presenter;
	private PullToRefreshListView prl_list;
	private PaginationAdapter<GiftReceiveB> adapter;

	public GiftReceiveWidget(Context context) {
		super(context);
	}

	public GiftReceiveWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GiftReceiveWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		prl_list = new PullToRefreshListView(getContext());
		addView(prl_list);
		adapter = new PaginationAdapter<GiftReceiveB>(prl_list.getListView()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled row; rows are always plain TextViews, so the cast holds.
				TextView row = convertView == null ? new TextView(getContext()) : (TextView) convertView;
				GiftReceiveB gift = get(position);
				// The row text is the gift_received string filled with the sender's nickname, the
				// gift's name and the quantity.
				row.setText(getContext().getString(R.string.gift_received, gift.getNickname(), gift.getName(), gift.getQuantity()));
				return row;
			}

			@Override
			protected void firstPageData() {
				presenter.getFirstPage();
			}

			@Override
			protected void nextPageData() {
				presenter.getNextPage();
			}
		};
		prl_list.setAdapter(adapter);
		// BOTH enables pull down and pull up on the same list.
		prl_list.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	protected void addViewAction() {
		prl_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				adapter.getFirstPage();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				adapter.getNextPage();
			}
		});
		prl_list.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				goGiftShop(adapter.get(position).getUid());
			}
		});
	}

	@Override
	protected void onAfterCreate() {
		// The first page loads as soon as the widget is built.
		adapter.getFirstPage();
	}

	@Override
	public Presenter getPresenter() {
		if (presenter == null) {
			presenter = new GiftReceivePresenter(this);
		}
		return presenter;
	}

	@Override
	public void setWidgetView(IView iview) {
		// The host must implement IGiftReceiveWidgetView, or the cast fails.
		this.iview = (IGiftReceiveWidgetView) iview;
	}

	@Override
	public void addData() {
		// Hands the adapter the list of the page the presenter kept last.
		adapter.notifyDataSetChanged(presenter.getGifts().getList(), Integer.MAX_VALUE);
	}

	@Override
	public void goGiftShop(String uid) {
		iview.goGiftShop(uid);
	}

	@Override
	public void netUnable() {
		iview.netUnable();
	}

	@Override
	public void netUnablePrompt() {
		iview.netUnablePrompt();
	}

	@Override
	public void startRequestData() {
		iview.startRequestData();
	}

	@Override
	public void requestDataFinish() {
		// The pull indicator is stopped here and in requestDataFail, since every load the
		// presenter starts ends in one of the two.
		prl_list.onRefreshComplete();
		iview.requestDataFinish();
	}

	@Override
	public void requestDataFail(String message) {
		prl_list.onRefreshComplete();
		iview.requestDataFail(message);
	}
}
