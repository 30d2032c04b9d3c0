/*
 * Hosts the rank list in a pull-to-refresh view and passes view callbacks between
 * CharmRankPresenter and an outer ICharmRankWidgetView. The first page is requested after
 * creation; pulling down reloads from the first page and pulling up asks for the next through the
 * adapter. Every success, failure or end-of-data reply stops the refresh indicator, and success
 * also refreshes the adapter.
 */
package com.app.charmrankwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/***
 * 排行榜显示列表
 */
public class CharmRankWidget extends BaseWidget implements ICharmRankView,View.OnClickListener {

	private CharmRankPresenter presenter;
	private ICharmRankWidgetView iview;
	private PullToRefreshListView prlList = null;
	private CharmAdapter charmAdapter;
	private TextView txtView_what_is_charm;
	
	public CharmRankWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CharmRankWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CharmRankWidget(Context context) {
		super(context);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.layout_list_charm);

		prlList = (PullToRefreshListView) findViewById(R.id.prl_charm);
		// The adapter gets the presenter field and 0 as the sex compared on avatar clicks.
		charmAdapter = new CharmAdapter(getContext(), presenter, prlList.getListView(), 0);
		txtView_what_is_charm = (TextView) findViewById(R.id.txtView_what_is_charm);
		// BOTH enables pull-down and pull-up, which addViewAction maps to the first and next page.
		prlList.setMode(PullToRefreshBase.Mode.BOTH);
		prlList.setShowIndicator(false);
		prlList.setAdapter(charmAdapter);
	}

	@Override
	public void setWidgetView(IView iview) {
		this.iview = (ICharmRankWidgetView) iview;
		
	}

	@Override
	protected void onAfterCreate() {
		// Uses the presenter's request_type, which getPresenter sets to "charm" when it creates
		// the presenter.
		presenter.getCharmListData(null);
	}

	@Override
	protected void addViewAction() {
		txtView_what_is_charm.setOnClickListener(this);
		prlList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				charmAdapter.getFirstPage();
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				charmAdapter.getNextPage();
			}
		});
		
	}

	@Override
	public Presenter getPresenter() {
		if (presenter == null) {
			// Created lazily, so the request type is set only once, on first access.
			presenter = new CharmRankPresenter(this);
			presenter.request_type = "charm";//默认获取魅力值排行
		}
		return presenter;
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
		iview.requestDataFinish();
	}

	@Override
	public void requestDataFail(String error) {
		iview.requestDataFail(error);
	}
	
	@Override
	public void getDataSuccess() {
		// The refresh indicator is stopped here, in getDataFailed and in noMoreDate.
		prlList.onRefreshComplete();
		charmAdapter.dataChanged();
	}

	@Override
	public void getDataFailed() {
		prlList.onRefreshComplete();
	}
	
	@Override
	public void noMoreDate() {
		prlList.onRefreshComplete();
		// The end of paging is reported to the outer view as a failure message.
		iview.requestDataFail("没有更多数据");
	}

	@Override
	public void onClick(View v) {
		// Only txtView_what_is_charm registers this listener, so any click means explain charm.
		toExplainCharm();
	}

	@Override
	public void toExplainCharm() {
		iview.toExplainCharm();
	}
	
	@Override
	public void visit(String uid) {
		iview.visit(uid);
	}
}
