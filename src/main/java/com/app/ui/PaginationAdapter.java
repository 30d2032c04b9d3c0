/*
 * Binds the grid-based paging adapter to a ListView, adding no behaviour of its own.
 */
package com.app.ui;

import android.widget.ListView;

import com.app.lwidget.commonadapter.PaginationAdapterGridView;

/**
 * The ListView form of the paging adapter: the same list keeping, for a ListView.
 */
public abstract class PaginationAdapter<T> extends PaginationAdapterGridView<T> {

	public PaginationAdapter(ListView listView) {
		super(listView);
	}
}
