/*
 * Shows visitors in a pull-to-refresh grid that can be pulled both ways, backed by a
 * VisitorAdapter that is given the presenter. Pulling down calls the adapter's getFirstPage and
 * pulling up calls its getNextPage. VisitorPresenter answers through addData, which refreshes the
 * adapter; requestDataFinish and noData both end the refresh animation. The first page is
 * requested automatically once creation finishes.
 */
package com.app.visitorwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.app.activity.persenter.Presenter;
import com.app.likeme_visitor_widget.R;
import com.app.lwidget.commonadapter.VisitorAdapter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class VisitorWidget extends BaseWidget implements IVisitorView {


    private VisitorAdapter visitor_adapter;
    private PullToRefreshGridView prl_gView;
    private VisitorPresenter presenter;
    IVisitorWidgetView iview;

    public VisitorWidget(Context context) {
        super(context);
    }

    public VisitorWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VisitorWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_likeme);
        prl_gView = (PullToRefreshGridView) findViewById(R.id.prl_gridview_likeme);
        // The adapter receives the presenter field as it stands, so getPresenter must have run
        // before this point for the adapter to get a non-null presenter.
        visitor_adapter = new VisitorAdapter(getContext(),presenter,prl_gView.getGridView());
        prl_gView.setAdapter(visitor_adapter);
        // BOTH mode enables pull-down and pull-up, and the listener registered in addViewAction
        // needs both of its callbacks.
        prl_gView.setMode(PullToRefreshBase.Mode.BOTH);
    }


    @Override
    public void setWidgetView(IView iview) {
        // The cast fails if the host does not implement IVisitorWidgetView. It must be set before
        // requestDataFail, noData or toDetails is called.
        this.iview = (IVisitorWidgetView) iview;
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
        // Ends the pull animation once a response arrives, whether it succeeded or failed.
        prl_gView.onRefreshComplete();
    }

    @Override
    public void requestDataFail(String error) {
        iview.requestDataFail(error);
    }

    @Override
    protected void onAfterCreate() {
        // Loads page one without a pull gesture, using the presenter created by getPresenter.
        presenter.getVisitorFirstData();
    }

    @Override
    protected void addViewAction() {
        prl_gView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                visitor_adapter.getFirstPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                visitor_adapter.getNextPage();
            }
        });
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new VisitorPresenter(this);
        }
        return presenter;
    }

    @Override
    public void addData() {
        // Only notifies the adapter, which reads the new page from the presenter it holds.
        visitor_adapter.datachanged();
    }

    @Override
    public void noData() {
        iview.noData();
        // The presenter sends no finish callback when it posts noData, so the refresh animation is
        // stopped here.
        prl_gView.onRefreshComplete();
    }

    @Override
    public void toDetails(String uid) {
        iview.toDetails(uid);
    }

}
