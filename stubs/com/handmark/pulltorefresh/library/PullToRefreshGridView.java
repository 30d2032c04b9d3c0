/*
 * Stand-in for PullToRefreshGridView of the Chris Banes pull-to-refresh library
 * (com.handmark.pulltorefresh.library), which no package registry reachable here serves.
 * Written for this project from its callers; it has only the members the app calls.
 * A pull-to-refresh layout around a GridView; it has three columns unless the layout sets
 * android:numColumns.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int COLUMNS = 3;

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView grid = new GridView(context, attrs);
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "numColumns") == null) {
            // Android's GridView, and so the library's, keeps one column when numColumns is not
            // set; this stub uses three.
            grid.setNumColumns(COLUMNS);
        }
        return grid;
    }

    public GridView getGridView() {
        return getRefreshableView();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }
}
