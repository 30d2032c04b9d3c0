/*
 * Shows followed users as rounded avatars in the shared item layout, with no VIP check, so every
 * tap opens details for the uid stored on the avatar. Paging runs from the base class through
 * firstPageData/nextPageData to the presenter, and datachanged feeds the presenter's list into the
 * base class merge.
 */
package com.app.lwidget.commonadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.app.activity.persenter.ImagePresenter;
import com.app.likedwidget.LikedPresenter;
import com.app.likeme_visitor_widget.R;
import com.app.model.protocol.bean.FollowerB;

public class LikedApdater extends PaginationAdapterGridView<FollowerB> implements View.OnClickListener {
    private Context context;
    private LikedPresenter presenter;
    private ImagePresenter imagePresenter;

    public LikedApdater(Context context, LikedPresenter presenter, GridView gridView) {
        super(gridView);
        this.context = context;
        this.presenter = presenter;
        imagePresenter = new ImagePresenter(R.drawable.avatar_default);
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        FollowerB followB = get(position);
        // A new holder is built on every call, but on a recycled view it is replaced by the tagged
        // one, so only holders created with an inflated view stay attached.
        ViewHolder holder = new ViewHolder();
        if (converView == null) {
            converView = View.inflate(context, R.layout.widget_likeme_item, null);
            holder.civ_avatar = (ImageView) converView.findViewById(R.id.civ_item_avatar);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }
        // The uid tag is what onClick turns into a string for the details request.
        holder.civ_avatar.setTag(followB.getUid());
        holder.civ_avatar.setOnClickListener(this);
        imagePresenter.displayImageRound(followB.getSmall_avatar(), holder.civ_avatar, 15, null);

        return converView;
    }

    private class ViewHolder {
        ImageView civ_avatar;
    }


    public void datachanged() {
        // Uses the same merge as the other adapters: the cache limit is twice the list size, and
        // an empty list is cleared explicitly because the base merge skips empty data.
        if (presenter.getMyFollowP().getList().size() > 0) {
            notifyDataSetChanged(presenter.getMyFollowP().getList(), presenter.getMyFollowP().getList().size() * 2);
        } else {
            clearData();
            notifyDataSetChanged();
        }
    }


    @Override
    protected void firstPageData() {
        presenter.getMyFollowFirstData();
    }

    @Override
    protected void nextPageData() {
        presenter.getMyFollowNextData();
    }

    @Override
    public void onClick(View view) {
        presenter.toSeeDetails(view.getTag().toString());
    }
}
