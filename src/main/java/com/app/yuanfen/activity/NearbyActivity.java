/*
 * Shows nearby users in a pull-to-refresh list that works in both directions: pulling down reloads
 * the first page, and pulling up asks for the next one. The PaginationAdapter drives paging
 * through firstPageData and nextPageData, and both go through load(). load passes the last page
 * received to the controller, or null for the first page. Each reply stops the refresh spinner,
 * then prompts, toasts, or stores the page and hands its rows to the adapter. The first page is
 * requested in onAfterCreate, once the adapter exists.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.activity.YFBaseActivity;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.model.form.UIDForm;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UsersP;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.BaseWidget;
import com.app.ui.PaginationAdapter;
import com.app.widget.UserCard;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.romance.moaionline.R;

/**
 * The users near the current user: the server gives those in the same city, else those in the
 * same province, page by page. A row opens the user's details.
 */
public class NearbyActivity extends YFBaseActivity {

	private PullToRefreshListView prlList;
	private PaginationAdapter<UserSimpleB> adapter;
	/**
	 * The last page received; its page counters decide whether another page is asked for, and it
	 * is handed to the controller when the next page is requested.
	 */
	private UsersP users;

	@Override
	protected BaseWidget onCreateWidget() {
		setTitle(R.string.nearby_title);
		prlList = (PullToRefreshListView) findViewById(R.id.prl_nearby);
		prlList.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new PaginationAdapter<UserSimpleB>(prlList.getListView()) {

			@Override
			public View getView(int position, View view, ViewGroup parent) {
				// Rows are recycled: a view is inflated only when there is none to reuse, and it
				// is then rebound to the user at this position.
				if (view == null) {
					view = getLayoutInflater().inflate(R.layout.item_user, parent, false);
				}
				UserCard.bind(view, get(position));
				return view;
			}

			@Override
			protected void firstPageData() {
				load(null);
			}

			@Override
			protected void nextPageData() {
				// Before the first reply users is null, so a pull-up only stops the spinner; the
				// same happens once current_page reaches total_pages. For example, page 3 of 3
				// asks for nothing more.
				if (users != null && users.getCurrent_page() < users.getTotal_pages()) {
					load(users);
				} else {
					// No request goes out on this path, so no reply would end the pull-up
					// indicator; it has to be stopped here.
					prlList.onRefreshComplete();
				}
			}
		};
		prlList.setAdapter(adapter);
		return null;
	}

	@Override
	protected void addViewAction() {
		showLeftBack(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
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
		prlList.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UIDForm form = new UIDForm();
				form.setUid(adapter.get(position).getUid());
				ControllerFactory.getAppController().getFunctionRouter().userDetails(form);
			}
		});
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		adapter.getFirstPage();
	}

	private void load(UsersP page) {
		ControllerFactory.getUserController().getNearbyUsers(page, new RequestDataCallback<UsersP>() {

			@Override
			public void dataCallback(UsersP obj) {
				// Runs first, so the spinner stops whatever the outcome, including a null reply.
				prlList.onRefreshComplete();
				if (obj == null) {
					netUnablePrompt();
				} else if (obj.getError() != BaseProtocol.Error.ErrorNone.getValue()) {
					showToast(obj.getError_reason());
				} else {
					users = obj;
					// The second argument is twice the page size: with 20 per page it is 40.
					adapter.notifyDataSetChanged(obj.getList(), obj.getPer_page() * 2);
				}
			}
		});
	}
}
