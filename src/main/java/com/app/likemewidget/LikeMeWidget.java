/*
 * Hosts a pull-to-refresh grid of follow-me users and relays between its presenter, its adapter
 * and an outer host view. Pulling down asks the adapter for the first page, and pulling up asks
 * for the next one. Presenter results refresh the adapter and end the refresh animation. Empty
 * results, failures and detail requests are forwarded to the host.
 */
package com.app.likemewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.app.activity.persenter.Presenter;
import com.app.likeme_visitor_widget.R;
import com.app.lwidget.commonadapter.LikeMeAdapter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class LikeMeWidget extends BaseWidget implements ILikeMeView{
	private PullToRefreshGridView prl_gView;
	private LikeMeAdapter LikeMe_adapter;
	private ILikeMeWidgetView iview;
	
	
	public LikeMeWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LikeMeWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LikeMeWidget(Context context) {
		super(context);
	}

	
	private LikeMePresenter presenter;
	
	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.widget_likeme);
		prl_gView = (PullToRefreshGridView)findViewById(R.id.prl_gridview_likeme);
		// The adapter gets the presenter field as it stands here, and that field is set only by
		// getPresenter.
		LikeMe_adapter = new LikeMeAdapter(getContext(), presenter, prl_gView.getGridView());
		prl_gView.setAdapter(LikeMe_adapter);
		// BOTH enables the pull-down and pull-up gestures.
		prl_gView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	public void setWidgetView(IView iview) {
		// The host must implement ILikeMeWidgetView, because any other IView fails this cast.
		this.iview = (ILikeMeWidgetView)iview;	
	}
	
	@Override
	protected void onAfterCreate() {
		presenter.getLikeMeFirstData();
	}
	@Override
	protected void addViewAction() {
		prl_gView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				LikeMe_adapter.getFirstPage();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				LikeMe_adapter.getNextPage();
			}
		});
	}

	@Override
	public Presenter getPresenter() {
		// The presenter is created on the first call and reused afterwards.
		if(presenter == null){
			presenter = new LikeMePresenter(this);
		}
		return presenter;
	}

	@Override
	public void netUnable() {
	}

	@Override
	public void netUnablePrompt() {
	}

	@Override
	public void startRequestData() {
	}

	@Override
	public void requestDataFinish() {
		prl_gView.onRefreshComplete();
	}

	@Override
	public void requestDataFail(String error_reason) {
		// Failures, empty results and detail requests go to the host set in setWidgetView.
		iview.requestDataFail(error_reason);
	}

	@Override
	public void noData() {
		iview.noData();
		prl_gView.onRefreshComplete();
	}

	@Override
	public void addData() {
		// Redraws the adapter's items, then ends the refresh indicator.
		LikeMe_adapter.datachanged();
		prl_gView.onRefreshComplete();
	}

	@Override
	public void toSeeDetails(String uid) {
		iview.toSeeDetails(uid);
	}
}
