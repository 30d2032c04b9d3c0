/*
 * Base for the two daily-pick widgets: a subclass supplies only sex(), which getPresenter passes
 * to a lazily built PKPresenter. onAfterCreate starts the load, and each showPair binds both cards
 * and gives each one a fresh click listener that calls presenter.choose. Request status events go
 * straight to the page's IPKWidgetView, and skip opens the main screen through the app's router.
 */
package com.app.pkwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.app.activity.persenter.Presenter;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.widget.UserCard;
import com.romance.moaionline.R;

/**
 * Two recommended users of the sex the subclass names, side by side; a tap on one chooses that
 * user. Leaving goes to the main screen.
 */
public abstract class PKWidget extends BaseWidget implements IPKView {

	/**
	 * Set through setWidgetView; the forwarding methods below use it without a null check.
	 */
	private IPKWidgetView iview;
	private PKPresenter presenter;
	private View left;
	private View right;

	public PKWidget(Context context) {
		super(context);
	}

	public PKWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PKWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The sex of the users recommended: 1 men, 0 women. */
	protected abstract int sex();

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.widget_pk);
		left = findViewById(R.id.pk_left);
		right = findViewById(R.id.pk_right);
	}

	@Override
	protected void addViewAction() {
	}

	@Override
	protected void onAfterCreate() {
		// Needs the presenter already built by getPresenter, or this throws NullPointerException.
		presenter.getUsers();
	}

	@Override
	public Presenter getPresenter() {
		if (presenter == null) {
			// Built once, so sex() is read only at that moment; the cached presenter keeps that
			// value.
			presenter = new PKPresenter(this, sex());
		}
		return presenter;
	}

	@Override
	public void setWidgetView(IView iview) {
		// An unchecked cast: a page view that is not an IPKWidgetView fails here with
		// ClassCastException.
		this.iview = (IPKWidgetView) iview;
	}

	@Override
	public void showPair(UserSimpleB leftUser, UserSimpleB rightUser) {
		show(left, leftUser);
		show(right, rightUser);
	}

	/** The card shows the user, and a tap on it chooses the user. */
	private void show(View card, final UserSimpleB user) {
		UserCard.bind(card, user);
		// The listener is replaced on every pair, so a tap always chooses the user the card shows
		// now.
		card.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				presenter.choose(user.getUid());
			}
		});
	}

	@Override
	public void skip() {
		// Reaches the router through the presenter's app controller; the widget holds no reference
		// of its own.
		presenter.getAppController().getFunctionRouter().mainActivity();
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
		iview.requestDataFail(message);
	}
}
