/*
 * Pairs the burn layout with an ImageBurnPresenter. onCreateContent finds the image and the gone
 * text, onAfterCreate starts burn, and showImage either loads the URL or shows the gone text.
 * Network and progress callbacks pass straight on to the page given through setWidgetView.
 */
package com.app.message.imageburn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.example.messagewidget.R;

/**
 * Shows a burn-after-reading image once.
 */
public class ImageBurnWidget extends BaseWidget implements IImageBurnView {

	private IImageBurnWidgetView iview;
	private ImageBurnPresenter presenter;
	private ImageView imgBurn;
	private TextView txtGone;

	public ImageBurnWidget(Context context) {
		super(context);
	}

	public ImageBurnWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageBurnWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.image_burn_widget);
		imgBurn = (ImageView) findViewById(R.id.img_burn);
		txtGone = (TextView) findViewById(R.id.txt_burn_gone);
	}

	@Override
	protected void addViewAction() {
	}

	@Override
	protected void onAfterCreate() {
		// presenter is only assigned in getPresenter, so getPresenter must have run before this.
		presenter.burn();
	}

	@Override
	public Presenter getPresenter() {
		// Created once, on the first request, with this widget as its view.
		if (presenter == null) {
			presenter = new ImageBurnPresenter(this);
		}
		return presenter;
	}

	@Override
	public void setWidgetView(IView iview) {
		// The page must implement IImageBurnWidgetView, or this cast throws. Every forwarding
		// method below needs iview set.
		this.iview = (IImageBurnWidgetView) iview;
	}

	@Override
	public void showImage(String url) {
		// A null URL means no burn message was waiting.
		if (url == null) {
			txtGone.setVisibility(View.VISIBLE);
		} else {
			// Not cached: once this page is gone, so is the image.
			new ImagePresenter(R.drawable.gift_nomal_icon).displayImageWithNoCache(url, imgBurn, null);
		}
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
	public void requestDataFail(String msg) {
		iview.requestDataFail(msg);
	}
}
