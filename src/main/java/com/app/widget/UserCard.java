/*
 * Fills a view from the item_user layout with a user's small avatar, loaded through ImagePresenter
 * with avatar_default as its default image. It also sets one info line formatted from the
 * user_card string with nickname, age, province and city, in that order.
 */
package com.app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.protocol.bean.UserSimpleB;
import com.romance.moaionline.R;

/**
 * Shows a user in a view of the item_user layout: the avatar, and the nickname, age and place.
 */
public class UserCard {

	/**
	 * The card must contain img_user_avatar and txt_user_info, since both are looked up and cast
	 * without checks.
	 */
	public static void bind(View card, UserSimpleB user) {
		new ImagePresenter(R.drawable.avatar_default).displayImageWithCacheable(user.getSmall_avatar(),
				(ImageView) card.findViewById(R.id.img_user_avatar));
		((TextView) card.findViewById(R.id.txt_user_info)).setText(card.getContext().getString(
				R.string.user_card, user.getNickname(), user.getAge(), user.getProvince(), user.getCity()));
	}
}
