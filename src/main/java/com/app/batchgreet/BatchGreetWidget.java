/*
 * Fills a column with one ticked CheckBox per recommended user, tagged with that user's uid, and
 * the button collects the ticked tags for BatchGreetPresenter.greet. The calls the presenter makes
 * on the widget as its IView are forwarded to the page view given through setWidgetView. That view
 * must be set before any of these calls run.
 */
package com.app.batchgreet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.app.activity.persenter.Presenter;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.romance.moaionline.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Greets a set of users at once: each is ticked at first, and the button greets the ticked ones
 * and closes the page.
 */
public class BatchGreetWidget extends BaseWidget implements IBatchGreetView {

	/**
	 * The page view that setWidgetView sets; every IView call is forwarded to it.
	 */
	private IBatchGreetWidgetView iview;
	private BatchGreetPresenter presenter;
	private LinearLayout layoutUsers;

	public BatchGreetWidget(Context context) {
		super(context);
	}

	public BatchGreetWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BatchGreetWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.widget_batch_greet);
		layoutUsers = (LinearLayout) findViewById(R.id.layout_batch_users);
	}

	@Override
	protected void addViewAction() {
		findViewById(R.id.btn_batch_greet).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// One tap only: a second would greet the same users again.
				v.setEnabled(false);
				List<String> uids = new ArrayList<String>();
				// Every child of layoutUsers is read as a CheckBox whose tag is a uid, as
				// showUsers builds them.
				for (int i = 0; i < layoutUsers.getChildCount(); i++) {
					CheckBox box = (CheckBox) layoutUsers.getChildAt(i);
					if (box.isChecked()) {
						uids.add((String) box.getTag());
					}
				}
				// The list may be empty; the presenter then closes the page at once.
				presenter.greet(uids);
			}
		});
	}

	@Override
	protected void onAfterCreate() {
		// Uses the field that getPresenter creates; getPresenter must have run before this point,
		// or presenter is null.
		presenter.getUsers();
	}

	@Override
	public Presenter getPresenter() {
		// Created lazily, so repeated calls return the same presenter.
		if (presenter == null) {
			presenter = new BatchGreetPresenter(this);
		}
		return presenter;
	}

	@Override
	public void setWidgetView(IView iview) {
		this.iview = (IBatchGreetWidgetView) iview;
	}

	@Override
	public void showUsers(List<UserSimpleB> users) {
		for (UserSimpleB user : users) {
			CheckBox box = new CheckBox(getContext());
			box.setText(user.getNickname());
			box.setTag(user.getUid());
			// Every user starts ticked, so any box the user leaves alone is greeted.
			box.setChecked(true);
			layoutUsers.addView(box);
		}
	}

	@Override
	public void finish() {
		iview.finish();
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
	public void requestDataFail(String message) {
		iview.requestDataFail(message);
	}
}
