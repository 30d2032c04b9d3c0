/*
 * Base for the love-questions widgets. It loads a layout with a heading text and a vertical list
 * of rows, and it lazily creates one YFQuestionPresenter with this widget as its view. The IView
 * calls are passed on to the host view set through setWidgetView, and each does nothing while no
 * host view is set. Subclasses build their content with addRow and call the presenter field, which
 * is filled only once getPresenter has been called.
 */
package com.app.yuanfenzhishu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.yuanfenzhishu.i.IYFQuestionView;
import com.romance.moaionline.R;

/**
 * Base of the love-questions widgets: a text on top and a list of rows, the presenter, and the
 * IView calls passed on to the host view (none for the check-answers page, which sets none).
 */
public abstract class YFQuestionWidget extends BaseWidget implements IYFQuestionView {

	/**
	 * The host view; null until setWidgetView is called, which is why every relay below checks it.
	 */
	protected IView iview;
	protected YFQuestionPresenter presenter;
	protected TextView txtTop;
	protected LinearLayout layoutList;

	public YFQuestionWidget(Context context) {
		super(context);
	}

	public YFQuestionWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YFQuestionWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.yf_question_widget);
		txtTop = (TextView) findViewById(R.id.txt_yf_top);
		layoutList = (LinearLayout) findViewById(R.id.layout_yf_list);
	}

	@Override
	protected void addViewAction() {
	}

	@Override
	public Presenter getPresenter() {
		// Lazy: the first call creates the presenter, and later calls return the same one.
		if (presenter == null) {
			presenter = new YFQuestionPresenter(this);
		}
		return presenter;
	}

	@Override
	public void setWidgetView(IView iview) {
		this.iview = iview;
	}

	/** Adds a row to the list, clickable when a listener is given. */
	protected void addRow(String text, View.OnClickListener l) {
		TextView row = new TextView(getContext());
		row.setText(text);
		// 12 pixels above and below each row; setPadding takes pixels, not density-independent
		// units.
		row.setPadding(0, 12, 0, 12);
		// Rows given no listener, such as question headings, get no click handling.
		if (l != null) {
			row.setOnClickListener(l);
		}
		layoutList.addView(row);
	}

	/** As the bottle page does, the server's word on a send is shown as a toast. */
	@Override
	public void sendSuccess(String reason) {
		// A successful send is reported through the failure relay, so the host shows the server's
		// message the same way it shows an error.
		requestDataFail(reason);
	}

	@Override
	public void netUnable() {
		if (iview != null) {
			iview.netUnable();
		}
	}

	@Override
	public void netUnablePrompt() {
		if (iview != null) {
			iview.netUnablePrompt();
		}
	}

	@Override
	public void startRequestData() {
		if (iview != null) {
			iview.startRequestData();
		}
	}

	@Override
	public void requestDataFinish() {
		if (iview != null) {
			iview.requestDataFinish();
		}
	}

	@Override
	public void requestDataFail(String msg) {
		if (iview != null) {
			iview.requestDataFail(msg);
		}
	}
}
