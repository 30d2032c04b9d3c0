/*
 * Shows the people concerned with the current user, in one of two forms chosen by
 * presenter.isVip(). VIP users get a pull-to-refresh paged list backed by
 * ConcernedPeoplelistAdapter. Other users get a grid panel with a join-VIP button that routes to
 * the VIP membership page. After a load the presenter calls addData, which picks and fills the
 * right form. Request status is forwarded to the host view from setWidgetView, and requestDataFail
 * and requestDataFinish also stop the list's refresh indicator.
 */
package com.app.concernedwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.model.form.UIDForm;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.widget.DialogBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yuanfen.concernedwidget.R;

public class ConcernedWidget extends BaseWidget implements IConcernedView,
		View.OnClickListener {

	private ConcernedPresenter presenter;
	private IConcernedWidgetView iview;
	private GridView gridView;
	private TextView txt_num, txt_no_vip;
	private Button btn_join_vip;
	private ImageView imgview_warning;
	private LinearLayout linear_content;

	private PullToRefreshListView listView;
	private ConcernedPeoplelistAdapter adapter;

	public ConcernedWidget(Context context) {
		super(context);
	}

	public ConcernedWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ConcernedWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void addViewAction() {
		// This button is the only view registered here, which is why onClick checks for just this
		// id.
		btn_join_vip.setOnClickListener(this);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				adapter.getFirstPage();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				adapter.getNextPage();
			}

		});

	}

	@Override
	public Presenter getPresenter() {
		if (presenter == null)
			presenter = new ConcernedPresenter(this);
		return presenter;
	}

	@Override
	protected void onAfterCreate() {
		// VIP users hide the grid panel at once. For other users it stays as laid out until
		// addData fills it.
		presenter.getFirstPage();
		if (presenter.isVip()) {
			linear_content.setVisibility(View.GONE);
		}
	}

	/**
	 * For VIP users the reload goes through the list adapter's paging. For other users it goes
	 * through the presenter, whose result comes back through addData.
	 */
	public void refresh() {
		if (presenter.isVip()) {
			adapter.getFirstPage();
		} else {
			presenter.getFirstPage();
		}
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.widget_concerned);
		linear_content = (LinearLayout) findViewById(R.id.linear_concerned);
		gridView = (GridView) findViewById(R.id.gridview_concerned);
		txt_num = (TextView) findViewById(R.id.txt_concerned_num);
		txt_no_vip = (TextView) findViewById(R.id.txt_no_vip);
		imgview_warning = (ImageView) findViewById(R.id.imgview_warning);
		btn_join_vip = (Button) findViewById(R.id.btn_join_vip);
		listView = (PullToRefreshListView) findViewById(R.id.listview_concerned);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// The adapter takes the presenter field as it is now, which is null unless getPresenter
		// was called before content creation.
		adapter = new ConcernedPeoplelistAdapter(listView.getListView(),
				getContext(), presenter);
		listView.setAdapter(adapter);
	}

	@Override
	public void setWidgetView(IView view) {
		iview = (IConcernedWidgetView) view;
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
	public void requestDataFail(String error) {
		iview.requestDataFail(error);
		// Stopping the indicator on both failure and finish means a pull gesture ends whatever the
		// outcome.
		listView.onRefreshComplete();
	}

	@Override
	public void requestDataFinish() {
		iview.requestDataFinish();
		listView.onRefreshComplete();
	}

	@Override
	public void startRequestData() {
		iview.startRequestData();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_join_vip) {
			toJoinVIP();
		}
	}

	@Override
	public void toJoinVIP() {
		presenter.getAppController().getFunctionRouter().vipMemberDes();
	}

	@Override
	public void seeFollowerDetail(String uid) {
		// Builds the same form as visite, so both callbacks open the user detail page for the
		// given uid.
		UIDForm form = new UIDForm();
		form.setUid(uid);
		form.setStatus(true);
		presenter.getAppController().getFunctionRouter().userDetails(form);
	}

	@Override
	public void addData() {
		// In VIP mode the existing list adapter is only told its data changed.
		if (presenter.isVip()) {
			linear_content.setVisibility(View.GONE);
			adapter.dataChanged();
		} else {
			linear_content.setVisibility(View.VISIBLE);
			// Each non-VIP call builds a fresh grid adapter from the presenter's current data.
			gridView.setAdapter(new ConcernedPeopleAdapter(getContext(),
					presenter));
			txt_num.setVisibility(View.INVISIBLE);
			txt_no_vip.setVisibility(View.VISIBLE);
			imgview_warning.setVisibility(View.GONE);
			btn_join_vip.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showBuyVipDialog() {
		DialogBuilder.Instance().showPayVip(getContext());
	}

	@Override
	public void showNoPeopleConcerned() {
		// In the empty case the non-VIP text is replaced and the join button hidden, so the page
		// shows only the no-one-concerned message.
		txt_no_vip.setText(R.string.txt_no_man_concerned_you);
		btn_join_vip.setVisibility(View.GONE);
	}

	@Override
	public void visite(String uid) {
		UIDForm form = new UIDForm();
		form.setUid(uid);
		form.setStatus(true);
		presenter.getAppController().getFunctionRouter().userDetails(form);
	}
}
