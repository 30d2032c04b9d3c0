/*
 * Shows one user's profile and routes its buttons. On creation it loads the layout, wires the six
 * action buttons and asks the presenter for the user. showDetails then fills the texts, avatar and
 * photo strip. IDetailsView calls from the presenter are forwarded unchanged to the host
 * IDetailsWidgetView given through setWidgetView, which also handles moves to other screens. Chat
 * instead goes through the app's function router.
 */
package com.app.details;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.model.form.PhotoForm;
import com.app.model.form.UIDForm;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.romance.moaionline.R;

/**
 * A user's details: avatar, nickname, profile, monologue and photos, with the greet, follow,
 * chat, gift, black-list and report buttons.
 */
public class DetailsWidget extends BaseWidget implements IDetailsView, View.OnClickListener {

	/**
	 * Host view from setWidgetView. It must be set before any forwarded call or click, as none of
	 * them checks for null.
	 */
	private IDetailsWidgetView iview;
	private DetailsPresenter presenter;
	private ImagePresenter imagePresenter;
	private ImageView iv_avatar;
	private LinearLayout layout_photos;
	/**
	 * Null until showDetails runs; the avatar and more-photos clicks read it.
	 */
	private UserDetailP user;

	public DetailsWidget(Context context) {
		super(context);
	}

	public DetailsWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetailsWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.details_widget);
		iv_avatar = (ImageView) findViewById(R.id.iv_details_avatar);
		layout_photos = (LinearLayout) findViewById(R.id.layout_details_photos);
		// Every image this presenter loads, photos included, gets the default avatar drawable.
		imagePresenter = new ImagePresenter(R.drawable.avatar_default);
	}

	@Override
	protected void addViewAction() {
		// Only the six action buttons get the listener here; the avatar and more-photos views are
		// wired later in showDetails.
		for (int id : new int[] {R.id.btn_details_greet, R.id.btn_details_follow, R.id.btn_details_chat,
				R.id.btn_details_gift, R.id.btn_details_black, R.id.btn_details_report}) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void onAfterCreate() {
		// Relies on getPresenter having already created the presenter; otherwise presenter is null
		// here.
		presenter.getUserDetails();
	}

	@Override
	public Presenter getPresenter() {
		// Created on first call, so every later call and click uses the same presenter.
		if (presenter == null) {
			presenter = new DetailsPresenter(this);
		}
		return presenter;
	}

	@Override
	public void setWidgetView(IView iview) {
		// The host must implement IDetailsWidgetView, or this cast throws.
		this.iview = (IDetailsWidgetView) iview;
	}

	/**
	 * Assumes the widget's context is its activity, or the cast throws.
	 */
	public void back() {
		((Activity) getContext()).finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_details_avatar:
			iview.lookAvatar(user);
			break;
		case R.id.txt_details_more_photos:
			PhotoForm form = new PhotoForm();
			// Copies the user's photo URLs into a fresh form for the photo screen.
			form.getPhotos().addAll(user.getPhotos());
			iview.toMorePhotos(form);
			break;
		case R.id.btn_details_greet:
			presenter.greet();
			break;
		case R.id.btn_details_follow:
			presenter.follow();
			break;
		case R.id.btn_details_chat:
			UIDForm uidForm = new UIDForm();
			// Same uid the presenter reads from the page's param form.
			uidForm.setUid(presenter.getUid());
			presenter.getAppController().getFunctionRouter().chatWith(uidForm);
			break;
		case R.id.btn_details_gift:
			iview.goGiftShop(presenter.getUid());
			break;
		case R.id.btn_details_black:
			presenter.black();
			break;
		case R.id.btn_details_report:
			iview.report(presenter.getUid());
			break;
		}
	}

	/** The avatar and the photos open only once the user is here, "more photos" only when there are some. */
	@Override
	public void showDetails(UserDetailP user) {
		this.user = user;
		nickName(user.getNickname());
		((TextView) findViewById(R.id.txt_details_nickname)).setText(user.getNickname());
		// The line starts with the age and its suffix, then each non-empty field after a space.
		// Age 25, province "A", empty city and height "170" give 25, the suffix, " A 170".
		StringBuilder info = new StringBuilder(user.getAge() + "岁");
		for (String field : new String[] {user.getProvince(), user.getCity(), user.getHeight(), user.getIncome(),
				user.getEducation(), user.getWeight()}) {
			if (!TextUtils.isEmpty(field)) {
				info.append(' ').append(field);
			}
		}
		((TextView) findViewById(R.id.txt_details_info)).setText(info);
		((TextView) findViewById(R.id.txt_details_monologue)).setText(user.getMonologue());
		imagePresenter.displayImageWithCacheable(user.getBig_avatar(), iv_avatar);
		iv_avatar.setOnClickListener(this);
		if (user.getPhotos() != null) {
			for (String url : user.getPhotos()) {
				ImageView photo = new ImageView(getContext());
				// Each photo gets a new 150 by 150 pixel ImageView appended to the strip.
				layout_photos.addView(photo, 150, 150);
				imagePresenter.displayImageWithCacheable(url, photo);
			}
			findViewById(R.id.txt_details_more_photos).setOnClickListener(this);
		}
	}

	@Override
	public void nickName(String name) {
		iview.nickName(name);
	}

	@Override
	public void report(String uid) {
		iview.report(uid);
	}

	@Override
	public void toMorePhotos(PhotoForm photoform) {
		iview.toMorePhotos(photoform);
	}

	@Override
	public void greetSuccess(String msg) {
		iview.greetSuccess(msg);
	}

	@Override
	public void greetFail(String msg) {
		iview.greetFail(msg);
	}

	@Override
	public void followSuccess(String msg) {
		iview.followSuccess(msg);
	}

	@Override
	public void followFail(String msg) {
		iview.followFail(msg);
	}

	@Override
	public void blackSuccess(String msg) {
		iview.blackSuccess(msg);
	}

	@Override
	public void blackFail(String msg) {
		iview.blackFail(msg);
	}

	@Override
	public UIDForm getParamForm() {
		// The form the host page was opened with; the presenter's getUid reads it.
		return iview.getParamForm();
	}

	@Override
	public void lookAvatar(UserDetailP userDetailP) {
		iview.lookAvatar(userDetailP);
	}

	@Override
	public void goGiftShop(String uid) {
		iview.goGiftShop(uid);
	}

	@Override
	public void netUnable() {
		iview.netUnable();
	}

	@Override
	public void netUnablePrompt() {
		iview.netUnablePrompt();
	}

	@Override
	public void startRequestData() {
		iview.startRequestData();
	}

	@Override
	public void requestDataFinish() {
		iview.requestDataFinish();
	}

	@Override
	public void requestDataFail(String message) {
		// Gets the server's error_reason when getUserDetails receives an error reply.
		iview.requestDataFail(message);
	}
}
