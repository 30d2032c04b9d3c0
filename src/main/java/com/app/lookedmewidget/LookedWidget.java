/*
 * Shows visitors in a grid by reusing VisitorPresenter and VisitorAdapter, with this widget acting
 * as the IVisitorView. The presenter loads the first data after creation, and addData tells the
 * adapter its data changed. Refresh asks the adapter for the first page again. A tapped visitor
 * opens user details, and request states go to the host.
 */
package com.app.lookedmewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.app.activity.persenter.Presenter;
import com.app.likeme_visitor_widget.R;
import com.app.lwidget.commonadapter.VisitorAdapter;
import com.app.model.form.UIDForm;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.visitorwidget.IVisitorView;
import com.app.visitorwidget.VisitorPresenter;

/**
 * The users who looked at the user's profile, newest first: the visitors, through the visitor
 * presenter and grid.
 */
public class LookedWidget extends BaseWidget implements IVisitorView {

	private VisitorPresenter presenter;
	private VisitorAdapter adapter;
	private ILookedWidgetView iview;

	public LookedWidget(Context context) {
		super(context);
	}

	public LookedWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LookedWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.widget_looked);
		GridView grid = (GridView) findViewById(R.id.grid_looked);
		// The adapter is given the presenter here, so getPresenter must have built it before the
		// content is created.
		adapter = new VisitorAdapter(getContext(), presenter, grid);
		grid.setAdapter(adapter);
	}

	@Override
	protected void addViewAction() {
	}

	@Override
	protected void onAfterCreate() {
		presenter.getVisitorFirstData();
	}

	@Override
	public Presenter getPresenter() {
		if (presenter == null) {
			presenter = new VisitorPresenter(this);
		}
		return presenter;
	}

	@Override
	public void setWidgetView(IView iview) {
		this.iview = (ILookedWidgetView) iview;
	}

	public void refresh() {
		adapter.getFirstPage();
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
	public void addData() {
		adapter.datachanged();
	}

	@Override
	public void noData() {
	}

	@Override
	public void toDetails(String uid) {
		UIDForm form = new UIDForm();
		form.setUid(uid);
		// The form carries the uid, with status set to true, before it is routed to details.
		form.setStatus(true);
		presenter.getAppController().getFunctionRouter().userDetails(form);
	}
}
