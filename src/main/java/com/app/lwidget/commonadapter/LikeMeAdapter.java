/*
 * Fills a grid with rounded avatars of the follower records held by the presenter, showing a lock
 * overlay and a pay-VIP dialog instead of details when the presenter says the user is not VIP.
 * Page requests go from the base class's getFirstPage/getNextPage through
 * firstPageData/nextPageData to the presenter, and datachanged pushes the presenter's follower
 * list into the base class's paging merge. Each avatar carries the follower uid as its tag for the
 * shared click listener.
 */
package com.app.lwidget.commonadapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.app.activity.persenter.ImagePresenter;
import com.app.likeme_visitor_widget.R;
import com.app.likemewidget.LikeMePresenter;
import com.app.model.protocol.bean.FollowerB;
import com.app.widget.DialogBuilder;

public class LikeMeAdapter extends PaginationAdapterGridView<FollowerB> implements View.OnClickListener {
    private Context context;
    private LikeMePresenter presenter;
    private ImagePresenter imagePresenter;
    private float itemWidth = 0.0f;
    private int itemHeight = 0;

    public LikeMeAdapter(Context context, LikeMePresenter presenter, GridView gridView) {
        super(gridView);
        this.context = context;
        this.presenter = presenter;
        imagePresenter = new ImagePresenter(R.drawable.avatar_default);
        countHeight();
    }

    /**
     * Splits the screen width, minus 30dp of margin, into three columns and makes each cell 2.2
     * times as tall as it is wide; a 1080px screen at density 3 gives (1080 - 90.5) / 3 ≈ 329.8px
     * wide and 725px tall.
     */
    private void countHeight() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        itemWidth = (dm.widthPixels - dip2px(context, 30)) / 3.0f;

        itemHeight = (int) (itemWidth * 2.2f);
    }

    /**
     * Scales dp by display density and adds 0.5 as a rounding offset, but keeps the float, so 30dp
     * at density 3 yields 90.5.
     */
    private float dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        FollowerB followB = get(position);
        ViewHolder holder = null;
        if (converView == null) {
            converView = View.inflate(context, R.layout.widget_likeme_item, null);
            holder = new ViewHolder();
            holder.civ_avatar = (ImageView) converView.findViewById(R.id.civ_item_avatar);
            holder.iv_center_lock = (ImageView) converView.findViewById(R.id.iv_center_lock);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }
        // Both branches set visibility because a recycled row keeps the lock state of the follower
        // it showed before.
        if (presenter.isKtVip()) {
            holder.iv_center_lock.setVisibility(View.GONE);
        } else {
            holder.iv_center_lock.setVisibility(View.VISIBLE);
        }
        // onClick reads this uid back to open the tapped follower's details.
        holder.civ_avatar.setTag(followB.getUid());
        holder.civ_avatar.setOnClickListener(this);
        imagePresenter.displayImageRound(followB.getSmall_avatar(), holder.civ_avatar, 15, null);

        return converView;
    }

    private class ViewHolder {
        ImageView civ_avatar;
        ImageView iv_center_lock;
    }

    @Override
    protected void firstPageData() {
        presenter.getLikeMeFirstData();

    }

    @Override
    protected void nextPageData() {
        presenter.getLikeMeNextData();

    }


    public void datachanged() {
        // The cache limit of twice the list size lets the base class hold two batches before
        // trimming; an empty list clears the grid here because the base merge ignores empty data.
        if (presenter.getFollowerP().getList().size() > 0) {
            notifyDataSetChanged(presenter.getFollowerP().getList(), presenter.getFollowerP().getList().size() * 2);
        } else {
            clearData();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        if (presenter.isKtVip()) {
            presenter.toSeeDetails(view.getTag().toString());
        } else {
            DialogBuilder.Instance().showPayVip(context);
        }
    }
}
