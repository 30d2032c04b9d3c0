/*
 * Loads the gift shop layout, asks GiftShopPresenter for the gifts once a form is present, and
 * turns each gift into a button whose tap sends it to the user named by the form. The form, the
 * success signal and the request states all pass through to the host set in setWidgetView. Only
 * the sent-gift message is shown here, as a toast.
 */
package com.app.giftwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.activity.persenter.Presenter;
import com.app.model.form.UIDForm;
import com.app.model.protocol.GiftNormalP;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.romance.moaionline.R;

import java.util.List;

/**
 * The gifts to send a user, each with its price in red beans; a tap sends it.
 */
public class GiftShopWidget extends BaseWidget implements IGiftView {

	private IGiftWidgetView iview;
	private GiftShopPresenter presenter;

	public GiftShopWidget(Context context) {
		super(context);
	}

	public GiftShopWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GiftShopWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.gift_shop_widget);
	}

	@Override
	protected void addViewAction() {
	}

	/** Without a form the page finishes, and nothing is loaded. */
	@Override
	protected void onAfterCreate() {
		// The form names the receiver, so without it no list is fetched.
		if (getParamForm() != null) {
			presenter.getGifts();
		}
	}

	@Override
	public Presenter getPresenter() {
		if (presenter == null) {
			presenter = new GiftShopPresenter(this);
		}
		return presenter;
	}

	@Override
	public void setWidgetView(IView iview) {
		this.iview = (IGiftWidgetView) iview;
	}

	@Override
	public void showGifts(List<GiftNormalP> gifts) {
		// Rows are appended to the container, not put in place of any already there.
		LinearLayout list = (LinearLayout) findViewById(R.id.layout_gifts);
		for (final GiftNormalP gift : gifts) {
			Button row = new Button(getContext());
			// The label is the gift_price string filled with the gift's name, amount and
			// vip_amount.
			row.setText(getContext().getString(R.string.gift_price, gift.getName(), gift.getAmount(), gift.getVip_amount()));
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The loop variable is final, so each button sends its own gift.
					presenter.sendGift(gift);
				}
			});
			list.addView(row);
		}
	}

	@Override
	public void giftSent(String msg) {
		Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void getDataSuccess() {
		iview.getDataSuccess();
	}

	@Override
	public UIDForm getParamForm() {
		// Read from the host on each call, so the presenter sees the host's current form.
		return iview.getParamForm();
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
