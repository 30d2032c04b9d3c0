/*
 * Shows a wealth ranking as a pull-to-refresh list that pages in both directions. getPresenter
 * lazily builds a CharmRankPresenter and sets its request type to "cost". onCreateContent hands
 * that presenter field to a CharmAdapter built with mode 1, so getPresenter must have run before
 * content is created. Pull gestures page through the adapter, and the presenter's callbacks close
 * the refresh indicator and redraw the adapter. Network and request status go straight to the host
 * view given in setWidgetView.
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

public class WealthRankWidget extends BaseWidget implements ICharmRankView, View.OnClickListener {


	public WealthRankWidget(Context context) {
		super(context);
	}

	public WealthRankWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WealthRankWidget(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	private PullToRefreshListView prlList = null;
	private CharmAdapter charmAdapter;
	private CharmRankPresenter presenter;
	private ICharmRankWidgetView iview;
	private TextView txtView_what_is_charm;

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.layout_list_charm);
		prlList = (PullToRefreshListView) findViewById(R.id.prl_charm);
		// The adapter keeps whatever the presenter field holds at this point, which is null unless
		// getPresenter was called earlier.
		charmAdapter = new CharmAdapter(getContext(), presenter, prlList.getListView(), 1); //1代表是土豪榜的
		txtView_what_is_charm = (TextView) findViewById(R.id.txtView_what_is_charm);
		prlList.setMode(PullToRefreshBase.Mode.BOTH);
		prlList.setShowIndicator(false);
		prlList.setAdapter(charmAdapter);
	}

	@Override
	public void setWidgetView(IView iview) {
		this.iview = (ICharmRankWidgetView)iview;
	}

	@Override
	protected void onAfterCreate() {
		// The first load needs a non-null presenter, created by getPresenter.
		presenter.getCharmListData(null);
		if (txtView_what_is_charm != null){
			txtView_what_is_charm.setText(R.string.what_is_wealth);
		}
	}

	@Override
	protected void addViewAction() {
		txtView_what_is_charm.setOnClickListener(this);
		// Mode BOTH enables both gestures: pulling down reloads page one and pulling up appends
		// the next page.
		prlList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				charmAdapter.getFirstPage();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				charmAdapter.getNextPage();
			}
			
		});
	}

	@Override
	public Presenter getPresenter() {
		if(presenter==null) {
			presenter = new CharmRankPresenter(this);
			// The same presenter class serves other rankings; this request type is what makes it
			// fetch the wealth list.
			presenter.request_type = "cost";

		}
		return presenter;
	}

	@Override
	public void netUnable() {
		// Every forwarding method needs setWidgetView to have been called first, or iview is null
		// and the call throws.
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
		prlList.onRefreshComplete();
		charmAdapter.dataChanged();
	}

	@Override
	public void getDataFailed() {
		// On failure only the indicator stops, and the list keeps the rows it already had.
		prlList.onRefreshComplete();
	}

	@Override
	public void noMoreDate() {
		prlList.onRefreshComplete();
		// Running out of pages is reported through the host's failure channel with a no-more-data
		// message.
		iview.requestDataFail("没有更多数据");
	}

	@Override
	public void onClick(View v) {
		// Only the explanation text is registered with this listener, so every click opens the
		// explanation.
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
