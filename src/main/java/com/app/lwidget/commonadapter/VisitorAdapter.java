/*
 * Fills a grid with rounded visitor avatars from the presenter, hiding a lock overlay only for VIP
 * users and answering taps either with visitor details or with a pay-VIP dialog. Page requests go
 * through the base class hooks to the presenter, and datachanged merges the presenter's visitor
 * list through the base class paging logic, which trims once it holds twice the list size.
 */
package com.app.lwidget.commonadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.app.activity.persenter.ImagePresenter;
import com.app.likeme_visitor_widget.R;
import com.app.model.protocol.bean.VisitorB;
import com.app.visitorwidget.VisitorPresenter;
import com.app.widget.DialogBuilder;

public class VisitorAdapter extends PaginationAdapterGridView<VisitorB> implements View.OnClickListener {
    Context context;
    VisitorPresenter presenter;
    ImagePresenter imagePresenter;

    public VisitorAdapter(Context context, VisitorPresenter presenter, GridView gridView) {
        super(gridView);
        this.context = context;
        this.presenter = presenter;
        imagePresenter = new ImagePresenter(R.drawable.avatar_default);
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        VisitorB vB = get(position);
        ViewHolder holder = null;
        if (converView == null) {
            holder = new ViewHolder();
            converView = View.inflate(context, R.layout.widget_likeme_item, null);
            holder.civ_avatar = (ImageView) converView.findViewById(R.id.civ_item_avatar);
            holder.iv_center_lock = (ImageView) converView.findViewById(R.id.iv_center_lock);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }

        // Both branches set visibility because a recycled row keeps its previous lock state.
        if (presenter.isKtVip()) {
            holder.iv_center_lock.setVisibility(View.GONE);
        } else {
            holder.iv_center_lock.setVisibility(View.VISIBLE);
        }

        // The visitor uid is stored on the avatar for onClick to read back.
        holder.civ_avatar.setTag(vB.getUid());
        holder.civ_avatar.setOnClickListener(this);
        imagePresenter.displayImageRound(vB.getSmall_avatar(), holder.civ_avatar, 15, null);

        return converView;
    }

    private class ViewHolder {
        ImageView civ_avatar;
        ImageView iv_center_lock;
    }

    public void datachanged() {
        // There is no empty branch here: with an empty list nothing changes, the grid keeps its
        // current items, and a pending first-page flag stays set until a non-empty list arrives.
        if (presenter.getVisitorP().getList().size() > 0) {
            notifyDataSetChanged(presenter.getVisitorP().getList(), presenter.getVisitorP().getList().size() * 2);
        }
    }

    @Override
    protected void firstPageData() {
        presenter.getVisitorFirstData();
    }

    @Override
    protected void nextPageData() {
        presenter.getVisitorNextData();
    }

    @Override
    public void onClick(View view) {
        // VIP users open the tapped visitor's details by uid; everyone else gets the pay-VIP
        // dialog.
        if (presenter.isKtVip()) {
            presenter.toSeeDetails(view.getTag().toString());
        } else {
            DialogBuilder.Instance().showPayVip(context);
        }
    }
}
