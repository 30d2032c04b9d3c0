/*
 * Shows the followers list in a pull-to-refresh grid and serves as the view for LikedPresenter.
 * Pulling down or up hands off to the adapter. Presenter results refresh the adapter or end the
 * refresh. Failures, empty results and detail requests pass to the outer view set through
 * setWidgetView.
 */
package com.app.likedwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.app.activity.persenter.Presenter;
import com.app.likeme_visitor_widget.R;
import com.app.lwidget.commonadapter.LikedApdater;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class LikedWidget extends BaseWidget implements
		ILikedView {

	private PullToRefreshGridView prl_gView;
	private LikedPresenter presenter;
	private LikedApdater liked_adapter;
	private ILikedWidgetView iview;

	public LikedWidget(Context context) {
		super(context);
	}

	public LikedWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LikedWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.widget_likeme);
		prl_gView = (PullToRefreshGridView) findViewById(R.id.prl_gridview_likeme);
		// The adapter gets the presenter field as it is at this moment, so getPresenter must
		// already have run or the adapter receives null.
		liked_adapter = new LikedApdater(getContext(), presenter, prl_gView.getGridView());
		prl_gView.setAdapter(liked_adapter);
		// BOTH enables pull-down and pull-up, and the listener in addViewAction routes each
		// gesture to the adapter.
		prl_gView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	public void setWidgetView(IView iview) {
		// The cast throws if the given view is not an ILikedWidgetView. This must run before
		// requestDataFail, noData or toDetails, which all delegate to this field.
		this.iview = (ILikedWidgetView) iview;

	}

	@Override
	protected void onAfterCreate() {
		presenter.getMyFollowFirstData();
	}

	@Override
	protected void addViewAction() {
		prl_gView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				liked_adapter.getFirstPage();//获得第一页数据

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				liked_adapter.getNextPage();
			}
		});
	}

	@Override
	public Presenter getPresenter() {
		if (presenter == null) {
			presenter = new LikedPresenter(this);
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
	public void requestDataFail(String errMsg) {
		iview.requestDataFail(errMsg);
	}

	@Override
	public void noData() {
		iview.noData();
		// Also ends the pull gesture here, because on the last page no request runs whose callback
		// would end it.
		prl_gView.onRefreshComplete();
	}
	
	@Override
	public void addData() {
		liked_adapter.datachanged();
		prl_gView.onRefreshComplete();
		
	}

	@Override
	public void toDetails(String uid) {
		iview.toDetails(uid);
	}
}
