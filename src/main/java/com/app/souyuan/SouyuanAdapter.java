/*
 * Binds a paginated list of user search results to row views and sends row clicks back to the
 * presenter. Each row is inflated once, and its child views are cached in a ViewHolder stored as
 * the tag of the row's touch area, so recycled rows skip the lookups. Row data comes from the
 * presenter's latest UsersP. Follow, greet and visit clicks go to the presenter, and the row's
 * buttons are restyled at once. Loading the first and later pages is also handed to the presenter.
 */
package com.app.souyuan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.PaginationAdapter;
import com.app.ui.TouchAnimation;
import com.app.widget.CircleImageView;

public class SouyuanAdapter extends PaginationAdapter<UserSimpleB> implements View.OnClickListener{
	
	private SouyuanPresenter presenter = null;
	private ImagePresenter imgPresenter = null;
	private Context ctx = null;
	private LayoutInflater layoutInflater = null;
	private StringBuffer sbHtml = new StringBuffer();
	
    /**
     * Treats the HTML image source as a numeric drawable resource id and sizes the drawable to its
     * intrinsic width and height, so it draws at natural size; a non-numeric source throws
     * NumberFormatException.
     */
    Html.ImageGetter imageGetterDrawable = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            int rId = Integer.parseInt(source);
            Drawable drawable = ctx.getResources().getDrawable(rId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    };
	
	/**
	 * The image presenter falls back to avatar_default, and pauseOnScroll is registered on the
	 * same list the pagination base class is given.
	 */
	public SouyuanAdapter(Context ctx,SouyuanPresenter presenter,ListView listView){
		super(listView);
		this.ctx = ctx;
		layoutInflater = LayoutInflater.from(ctx);
		imgPresenter = new ImagePresenter(R.drawable.avatar_default);
		imgPresenter.pauseOnScroll(listView);
		this.presenter = presenter;
	}
	
	/**
	 * Precondition: the presenter must already hold a result with a non-null list, so this runs
	 * after a successful fetch. An empty list clears the adapter's data instead of passing the
	 * page-size-derived count.
	 */
	public void dataChanged() {
		if(presenter.getUser().getList().size()>0){
		    notifyDataSetChanged(presenter.getUser().getList(), presenter.getUser().getPer_page() * 2);
		}else{
			clearData();
			notifyDataSetChanged();
		}
	}
	
	/**
	 * One instance per inflated row; onClick and the recycle branch of getView both reach it
	 * through the tag on the touch view.
	 */
	private class ViewHolder{
		CircleImageView imgAvatar = null;
	    ImageView imgVip = null;
		TextView txtInfo = null;
		TextView txt_age = null;
		TextView txt_photo = null;
		TextView txt_constellation = null;
		TextView txt_moblie = null;
		TextView txt_idcard = null;
		RelativeLayout btnGreet = null;
		RelativeLayout btnFource = null;
		TextView txt_user_name = null;
		TextView txt_molog = null;
		View viewTouch = null;
	}

	/**
	 * Every field is reassigned on each call, because a recycled convertView still shows the
	 * previous row's text, visibility and tags.
	 */
	@Override
	public synchronized View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			convertView = layoutInflater.inflate(R.layout.souyuan_item, parent, false);
			holder = new ViewHolder();
			holder.txt_age = (TextView)convertView.findViewById(R.id.txt_age);
			holder.txt_constellation = (TextView)convertView.findViewById(R.id.txt_Constellation);
			holder.txt_moblie = (TextView) convertView.findViewById(R.id.txt_mobile_auth_status);
			holder.txt_idcard = (TextView) convertView.findViewById(R.id.txt_idcard_auth_status);
			holder.txt_photo = (TextView)convertView.findViewById(R.id.txt_photo);
			holder.txt_user_name = (TextView)convertView.findViewById(R.id.txt_username);
			holder.imgAvatar = (CircleImageView)convertView.findViewById(R.id.img_souyuan_avatar);
			TouchAnimation.addTouchDrak(holder.imgAvatar);
            holder.imgVip = (ImageView)convertView.findViewById(R.id.img_souyuan_vip);
			holder.btnGreet = (RelativeLayout)convertView.findViewById(R.id.btn_greet);
			holder.btnFource = (RelativeLayout)convertView.findViewById(R.id.btn_fource);
			holder.txt_molog = (TextView)convertView.findViewById(R.id.txt_molog);
			holder.viewTouch = convertView.findViewById(R.id.layout_souyuan_item_touch);
			// The adapter itself is the single listener, and the holder tag is what lets onClick
			// read this row's uid.
			holder.viewTouch.setOnClickListener(this);
			holder.viewTouch.setTag(holder);
			
		}else{
			// Relies on the tag set when the row was first inflated; a row not made by this method
			// would give a null holder here.
			holder = (ViewHolder) convertView.findViewById(R.id.layout_souyuan_item_touch).getTag();
		}
		holder.imgAvatar.setRound(70, 70);
		UserSimpleB user = get(position);	
		StringBuffer buf = new StringBuffer();
		getUserName(buf,user);
		Spanned sp = Html.fromHtml(sbHtml.toString(), imageGetterDrawable, null);
		sp = Html.fromHtml(buf.toString());
		holder.txt_user_name.setText(sp);
		
		StringBuffer sb = new StringBuffer();
		sb.append("<font color='#3d83ea'>");
		sb.append("内心独白:");
		sb.append("</font>");
		// User text is HTML-escaped so it cannot add markup to the blue label. String.valueOf
		// turns a null monologue into the text "null".
		sb.append(TextUtils.htmlEncode(String.valueOf(user.getMonologue())));
		Spanned span = Html.fromHtml(sb.toString());
		holder.txt_molog.setText(span);
		// Shows the placeholder first so a recycled row never shows the previous user's avatar
		// while the new one loads.
		holder.imgAvatar.setImageResource(R.drawable.avatar_default);
		imgPresenter.displayImageWithCacheable(user.getSmall_avatar(), holder.imgAvatar);
		
		// Both branches are needed because a recycled row may still have the badge visible or
		// gone.
		if(user.isVip()){
		    holder.imgVip.setVisibility(View.VISIBLE);
		}else{
		    holder.imgVip.setVisibility(View.GONE);
		}
		holder.txt_age.setText(user.getAge()+"");
		if(user.getConstellation()==null){
			holder.txt_constellation.setVisibility(View.GONE);
		}else{
			holder.txt_constellation.setVisibility(View.VISIBLE);
			holder.txt_constellation.setText(user.getConstellation());
		}
		
		if(user.getidCard_auth_status()){
			holder.txt_idcard.setVisibility(View.VISIBLE);
		}else{
			holder.txt_idcard.setVisibility(View.GONE);
		}
		
		if(user.getMobile_auth_status()){
			holder.txt_moblie.setVisibility(View.VISIBLE);
		}else{
			holder.txt_moblie.setVisibility(View.GONE);
		}
		
		if(user.getTotal_albums() > 0 ){
		    holder.txt_photo.setVisibility(View.VISIBLE);
		    holder.txt_photo.setText(user.getTotal_albums()+"张");
		}else{
			holder.txt_photo.setVisibility(View.GONE);
		}
		// The greeted state comes from the controller's per-day record for this uid, not from the
		// row data.
		changeGreetStatus(presenter.isGreatToday(user.getUid()),holder.btnGreet);
		changeFourceStatus(user.isFollowed(),holder.btnFource);
		
		// The greet button carries the uid string and the follow button carries the whole user;
		// onClick reads both, including the row-touch case, which takes the uid from the greet
		// button.
		holder.btnGreet.setTag(user.getUid());
		holder.btnFource.setTag(user);
		holder.imgAvatar.setTag(position);
		return convertView;
	}
	
	/**
	 * Clears buf and writes the nickname inside big font markup, red for VIP users and black for
	 * others.
	 */
	private void getUserName(StringBuffer buf, UserSimpleB user) {
		buf.setLength(0);
		buf.append("<big><font color='");
		if(user.isVip()){
		    buf.append("red");
		}else{
			buf.append("black");
		}
		buf.append("'>");
		buf.append(user.getNickname());
		buf.append("</font></big>");
	}

	
	private void getHtml(UserSimpleB user){
		sbHtml.setLength(0);
	}
	
	/**
	 * Dispatches on the clicked view's id, using the tags that getView attached.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btn_fource){
			UserSimpleB us = (UserSimpleB) v.getTag();
			presenter.follower(us.getUid(),us);
			// The button is shown as followed before the server answers. On success the presenter
			// sets followed on the same UserSimpleB, so later binds keep that state.
			changeFourceStatus(true, (RelativeLayout)v);
		}else if(v.getId() == R.id.btn_greet){
			String uid = v.getTag().toString(); 
			// The button view goes with the request so the presenter can map the uid back to it
			// when the reply arrives.
			presenter.greet(uid,v);
			changeGreetStatus(true, (RelativeLayout)v);
		}else if(v.getId() == R.id.layout_souyuan_item_touch){
		    ViewHolder holder = (ViewHolder)v.getTag();
		    String uid = holder.btnGreet.getTag().toString();
		    presenter.visit(uid);
		}
	}
	
	/**
	 * Expects the button layout to hold a TextView at child 0 and an ImageView at child 1,
	 * otherwise the casts throw. The greeted state uses blue #3d83ea and the not-greeted state
	 * uses grey.
	 */
	public void changeGreetStatus(boolean isGreet,RelativeLayout btn){
		if(isGreet){
			TextView text = (TextView)btn.getChildAt(0);
			ImageView img = (ImageView)btn.getChildAt(1);
			text.setText(R.string.souyuan_greeted);
			text.setTextColor(Color.parseColor("#3d83ea"));
			img.setImageResource(R.drawable.say_hello);
		}else{
			TextView text = (TextView)btn.getChildAt(0);
			ImageView img = (ImageView)btn.getChildAt(1);
			text.setText(R.string.souyuan_greet);
			text.setTextColor(Color.parseColor("#999999"));
			img.setImageResource(R.drawable.unsay_hello);
		}
		// The click listener is attached here, not in getView, so every bind re-registers the
		// adapter on the button.
		btn.setOnClickListener(this);
	}
	
	/**
	 * Same child layout and colours as changeGreetStatus, applied to the follow button.
	 */
	public void changeFourceStatus(boolean isFource,RelativeLayout btn){
		if(isFource){
			TextView text = (TextView)btn.getChildAt(0);
			ImageView img = (ImageView)btn.getChildAt(1);
			text.setText(R.string.souyuan_fourced);
			text.setTextColor(Color.parseColor("#3d83ea"));
			img.setImageResource(R.drawable.fource_heart);
		}else{
			TextView text = (TextView)btn.getChildAt(0);
			ImageView img = (ImageView)btn.getChildAt(1);
			text.setText(R.string.souyuan_fource);
			text.setTextColor(Color.parseColor("#999999"));
			img.setImageResource(R.drawable.unfource_heart);
		}
		btn.setOnClickListener(this);
	}
	
	@Override
	protected void firstPageData() {
		presenter.getFirstPage();
	}

	@Override
	protected void nextPageData() {
	   presenter.getNextPage();
	}
}
