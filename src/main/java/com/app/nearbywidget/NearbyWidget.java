/*
 * Renders the nearby feature grid and wires each icon tap either to the host view set through
 * setWidgetView or to the app's function router. A lazily created NearByPresenter re-fetches
 * abilities on every resume. Its success callback can reveal the online entry, and the cached
 * online-search flag decides whether an online tap navigates or prompts for VIP payment.
 */
package com.app.nearbywidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.app.activity.persenter.Presenter;
import com.app.model.protocol.AbilitiesB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.widget.DialogBuilder;

public class NearbyWidget extends BaseWidget implements INearbyView {

	private ImageView iv_nearby;
	private ImageView iv_love_show;
	private ImageView iv_shake;
	private ImageView iv_online;
	private ImageView iv_sex;
	private ImageView iv_nearby_yuyin;
	private ImageView iv_nearby_gift;
	private ImageView iv_nearby_bottle;

	private INearbyWidgetView iview;
	private NearByPresenter presenter;

	public NearbyWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NearbyWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NearbyWidget(Context context) {
		super(context);

	}

	@Override
	protected void onCreateContent() {
		// The layout must be loaded before the lookups below, since each findViewById searches it.
		loadLayout(R.layout.widget_nearby);
		iv_nearby = (ImageView) findViewById(R.id.iv_nearby_near);
		iv_love_show = (ImageView) findViewById(R.id.iv_nearby_loveshow);
		iv_shake = (ImageView) findViewById(R.id.iv_nearby_shake);
		iv_online = (ImageView) findViewById(R.id.iv_nearby_online);
		iv_sex = (ImageView) findViewById(R.id.iv_nearby_sex);
		iv_nearby_yuyin = (ImageView) findViewById(R.id.iv_nearby_yuyin);
		iv_nearby_gift = (ImageView) findViewById(R.id.iv_nearby_gift);
		iv_nearby_bottle = (ImageView) findViewById(R.id.iv_nearby_bottle);
	}

	@Override
	public void setWidgetView(IView iview) {
		// The cast requires the host to implement INearbyWidgetView, and every forwarding method
		// below calls through this field.
		this.iview = (INearbyWidgetView) iview;
	}

	@Override
	protected void onAfterCreate() {

	}

	@Override
	protected void addViewAction() {
		iv_nearby.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				iview.goRadar();
			}
		});
		iv_shake.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				iview.goShake();
			}
		});

		iv_love_show.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				iview.goLoveShow();
			}
		});
		iv_online.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the flag cached from the most recent successful abilities fetch. Before
				// any success it is false, so the tap shows the pay-VIP dialog instead of
				// navigating.
				if (presenter.isCanSearchOnline())
					iview.goOnline();
				else
					DialogBuilder.Instance().showPayVip(getContext(),
							R.string.txt_nearby_online);
			}
		});
		iv_sex.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				iview.goSex();
			}
		});
		iv_nearby_yuyin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Voice and gift bypass the host view and route through the presenter's app
				// controller.
				presenter.getAppController().getFunctionRouter()
						.toHellowVoice();
			}
		});
		iv_nearby_gift.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				presenter.getAppController().getFunctionRouter()
						.toGiftCenter();
			}
		});
		iv_nearby_bottle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				iview.toBottle();
			}
		});
	}

	@Override
	public void netUnable() {

	}

	@Override
	public void netUnablePrompt() {

	}

	@Override
	public void startRequestData() {

	}

	@Override
	public void requestDataFinish() {

	}

	@Override
	public void requestDataFail(String error) {

	}

	@Override
	public Presenter getPresenter() {
		// Created on first request and reused, so onResume and the click handlers share one
		// presenter and its cached flag.
		if (null == presenter)
			presenter = new NearByPresenter(this);
		return presenter;
	}

	@Override
	public void getSuccess(AbilitiesB abilite) {
		// The online entry's container is only ever made visible here. A later result without view
		// permission does not hide it again.
		if (abilite.isCan_view_online()) {
			((View) iv_online.getParent()).setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void getFaild() {

	}

	@Override
	public void goSex() {
		// The go and to methods satisfy INearbyView by passing straight through to the host view.
		iview.goSex();
	}

	@Override
	public void goRadar() {
		iview.goRadar();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Requesting again on each resume refreshes both the online entry's visibility and the
		// search permission flag.
		presenter.getAbility();
	}

	@Override
	public void goShake() {
		iview.goShake();
	}

	@Override
	public void goLoveShow() {
		iview.goLoveShow();
	}

	@Override
	public void goOnline() {
		iview.goOnline();
	}

	@Override
	public void toBottle() {
		iview.toBottle();
	}
}
