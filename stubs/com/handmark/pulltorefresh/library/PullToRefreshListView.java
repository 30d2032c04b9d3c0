/*
 * Stand-in for PullToRefreshListView of the Chris Banes pull-to-refresh library
 * (com.handmark.pulltorefresh.library), which no package registry reachable here serves.
 * Written for this project from its callers; it has only the members the app calls.
 * A pull-to-refresh layout around a ListView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The library gives this ListView the id android.R.id.list, but here the base class clears
        // its id.
        return new ListView(context, attrs);
    }

    public ListView getListView() {
        return getRefreshableView();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setSelection(int position) {
        getRefreshableView().setSelection(position);
    }
}
