/*
 * A pull-to-refresh list of online users that reuses the search page's layout, adapter and
 * presenter, switched to online mode. getPresenter builds the SouyuanPresenter lazily and
 * onCreateContent hands that field to the adapter, so the presenter must already exist when
 * onCreateContent runs. onAfterCreate then turns online mode on and loads page one. Presenter
 * callbacks stop the refresh spinner, hide the progress bar and forward to the page's
 * OnlineWidgetView.
 */
package com.app.onlinewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.app.activity.persenter.Presenter;
import com.app.souyuan.ISouyuanView;
import com.app.souyuan.SouyuanAdapter;
import com.app.souyuan.SouyuanPresenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.romance.moaionline.R;

/**
 * The users online now, page by page, in the rows of the search list (greet, follow, details).
 * The search presenter loads and greets them in its online mode.
 */
public class OnlineWidget extends BaseWidget implements ISouyuanView {

	/**
	 * Set through setWidgetView; every callback dereferences it without a check, so it must be set
	 * before any result arrives.
	 */
	private OnlineWidgetView iview;
	private SouyuanPresenter presenter;
	private SouyuanAdapter adapter;
	private PullToRefreshListView prlList;
	private ProgressBar pgbWait;

	public OnlineWidget(Context context) {
		super(context);
	}

	public OnlineWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OnlineWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.souyuan_widget);
		pgbWait = (ProgressBar) findViewById(R.id.pgb_wait);
		prlList = (PullToRefreshListView) findViewById(R.id.prl_souyuan);
		// BOTH lets a pull-down reload page one and a pull-up fetch the next page.
		prlList.setMode(PullToRefreshBase.Mode.BOTH);
		// Reads the presenter field, which is still null unless getPresenter ran before this.
		adapter = new SouyuanAdapter(getContext(), presenter, prlList.getListView());
		prlList.setAdapter(adapter);
	}

	@Override
	protected void addViewAction() {
		prlList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				adapter.getFirstPage();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				adapter.getNextPage();
			}
		});
	}

	@Override
	protected void onAfterCreate() {
		// Online mode is set before the first load, so page one already asks for online users.
		presenter.setWhetherOnline(true);
		adapter.getFirstPage();
	}

	@Override
	public Presenter getPresenter() {
		// Built once and reused; later calls return the same presenter the adapter holds.
		if (presenter == null) {
			presenter = new SouyuanPresenter(this);
		}
		return presenter;
	}

	@Override
	public void setWidgetView(IView iview) {
		// An unchecked cast: a page whose view is not an OnlineWidgetView fails here with
		// ClassCastException.
		this.iview = (OnlineWidgetView) iview;
	}

	@Override
	public void getDataFail(String msg) {
		// onRefreshComplete stops the pull spinner whichever direction started the load.
		prlList.onRefreshComplete();
		hiddenProgress();
		iview.getDataFail(msg);
	}

	@Override
	public void getDataSuccess() {
		prlList.onRefreshComplete();
		// The adapter redraws before the page hears of success.
		adapter.dataChanged();
		hiddenProgress();
		iview.getDataSuccess();
	}

	@Override
	public void noData() {
		// Reported to the page as a failure carrying the no-online-users text; the refresh spinner
		// and progress bar are left as they are.
		iview.getDataFail(getString(R.string.online_no_data));
	}

	@Override
	public void greetSuccess(String msg) {
		iview.greetSuccess(msg);
	}

	@Override
	public void greetFail(String reason) {
		iview.greetFail(reason);
	}

	@Override
	public void greetFail(String reason, String uid, View v) {
		// The uid and view are dropped; the page gets only the reason.
		iview.greetFail(reason);
	}

	@Override
	public void greetFirst(String msg) {
		iview.greetFirst(msg);
	}

	/**
	 * alreadyGreet, followeSuccess and conditionSearch have empty bodies, so those presenter
	 * events change nothing on this page.
	 */
	@Override
	public void alreadyGreet() {
	}

	@Override
	public void visite(String uid) {
		iview.visite(uid);
	}

	@Override
	public void followeSuccess() {
	}

	/** The page has no follow message of its own: a failed follow shows as greetFail does. */
	@Override
	public void followeFail(String fail) {
		iview.greetFail(fail);
	}

	@Override
	public void conditionSearch() {
	}

	@Override
	public void hiddenProgress() {
		pgbWait.setVisibility(View.GONE);
	}

	@Override
	public void showProgress() {
		pgbWait.setVisibility(View.VISIBLE);
	}

	@Override
	public void netUnable() {
		prlList.onRefreshComplete();
		hiddenProgress();
		iview.netUnable();
	}

	@Override
	public void netUnablePrompt() {
		// Same clean-up as netUnable, but the page is told to show the prompt form.
		prlList.onRefreshComplete();
		hiddenProgress();
		iview.netUnablePrompt();
	}

	@Override
	public void startRequestData() {
		iview.startRequestData();
	}

	@Override
	public void requestDataFinish() {
		// Stops the pull spinner but leaves the progress bar as it is.
		prlList.onRefreshComplete();
		iview.requestDataFinish();
	}

	@Override
	public void requestDataFail(String msg) {
		prlList.onRefreshComplete();
		iview.requestDataFail(msg);
	}
}
