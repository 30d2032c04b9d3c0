/*
 * Keeps a bounded in-memory window of items for a grid or list, appending each delivered page at
 * the end (PAGE_UP) or inserting it at the front (PAGE_DOWN), and dropping items from the other
 * end once the window is full. Callers use getFirstPage/getNextPage, which set the isFirstPage
 * flag and call the subclass fetch hooks; the next notifyDataSetChanged(List, ...) consumes that
 * flag to clear the list. After trimming, the list view's selection is moved so the same row stays
 * on screen.
 */
package com.app.lwidget.commonadapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class PaginationAdapterGridView<T> extends BaseAdapter {
    public static final int PAGE_UP = 0;
    public static final int PAGE_DOWN = 1;
    private List<T> dataList = null;
    private AbsListView listView = null;
    /**
     * The row passed to setSelection after a trim or a first-page reset.
     */
    private int firstPosition = 0;
    private int firstY = 0;
    private boolean isFirstPage = false;
    private int pageDirection = PAGE_UP;

    public PaginationAdapterGridView(AbsListView listView) {
        dataList = new ArrayList<>();
        this.listView = listView;

    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns null instead of throwing for positions past the end.
     */
    public T get(int position) {
        return position < dataList.size() ? dataList.get(position) : null;
    }

    public void set(int position, T item) {
        dataList.set(position, item);
    }

    /**
     * Defaults clearNumber to the incoming page size, so each trim drops one page's worth of
     * items.
     */
    public void notifyDataSetChanged(List<T> data, int itemCacheNumbers) {
        notifyDataSetChanged(data, itemCacheNumbers, data.size(), 0);
    }

    public void notifyDataSetChanged(List<T> data, int itemCacheNumbers, int clearNumber) {
        notifyDataSetChanged(data, itemCacheNumbers, clearNumber, 0);
    }

    public void notifyDataSetChanged(List<T> data, int itemCacheNumbers, int clearNumber, int topReserveNumber) {
        boolean dataRemove = false;
        if (data != null && data.size() > 0) {
            // A pending first page replaces everything and sends the view back to row 0.
            if (isFirstPage) {
                dataList.clear();
                dataRemove = true;
                firstPosition = 0;
                firstY = 0;
            }
            if (pageDirection == PAGE_UP) {
                // With a 20-item page, itemCacheNumbers 40 and clearNumber 20, trimming starts
                // once 40 items are held: items from topReserveNumber up to clearNumber are
                // removed from the front, the saved first visible row moves back by 20, and the
                // new page is appended, keeping the list at 40.
                if (clearNumber > 0 && dataList.size() >= itemCacheNumbers) {
                    firstPosition = listView.getFirstVisiblePosition();
                    firstY = getFirstVisibleTop(listView);
                    // drop the oldest items just below the reserved top block
                    for (int i = topReserveNumber; i < clearNumber; i++) {
                        dataList.remove(topReserveNumber);
                    }
                    firstPosition -= clearNumber;
                    dataRemove = true;
                }
                dataList.addAll(data);
            } else {
                // Going the other way, the last clearNumber items are removed and the saved row
                // moves forward by the page size, since the page is inserted at topReserveNumber
                // above it.
                if (clearNumber > 0 && dataList.size() >= itemCacheNumbers) {
                    int index = dataList.size() - clearNumber;
                    for (int i = dataList.size() - 1; i >= index; i--) {
                        dataList.remove(i);
                    }
                    firstPosition = listView.getFirstVisiblePosition();
                    firstY = getFirstVisibleTop(listView);
                    firstPosition += data.size();
                    dataRemove = true;
                }
                dataList.addAll(topReserveNumber, data);
            }
            this.notifyDataSetChanged();
            if (dataRemove) {
                listView.setSelection(firstPosition);
            }
        }
        // The flag is cleared even when data is null or empty, so an empty first page leaves the
        // old items in place.
        isFirstPage = false;
    }

    public void clearData(){
        dataList.clear();
    }

    public void addDataToEnd(T data){
        dataList.add(data);
    }

    /**
     * Must be called before the first page's data arrives, so the next merge clears the list
     * instead of extending it.
     */
    public void getFirstPage() {
        isFirstPage = true;
        firstPageData();
    }

    public void getNextPage() {
        isFirstPage = false;
        nextPageData();
    }

    protected abstract void firstPageData();

    protected abstract void nextPageData();

    private int getFirstVisibleTop(AbsListView v) {
        View view = v.getChildAt(0);
        return view != null ? view.getTop() : 0;
    }

    public int getPageDirection() {
        return pageDirection;
    }

    public void setPageDirection(int pageDirection) {
        this.pageDirection = pageDirection;
    }

    public void setFirstPage(boolean isFirstPage) {
        this.isFirstPage = isFirstPage;
    }

    public void remove(int position){
        dataList.remove(position);
    }
}
