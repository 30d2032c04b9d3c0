/*
 * Shows a text ad. getAD asks the user controller for the ad of a position; once one with content
 * arrives, it keeps that ad and shows its text. Tapping the text then opens the ad's URL in the
 * app's web view. The widget has no presenter and no page view.
 */
package com.app.adwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.bean.ADB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.romance.moaionline.R;

/**
 * The ad banner of a position: the server's ad text; a tap opens the ad's page.
 */
public class ADWidget extends BaseWidget implements View.OnClickListener {

	private TextView txtAd;

	/**
	 * The last ad that had content; while it is null, taps do nothing.
	 */
	private ADB ad;

	public ADWidget(Context context) {
		super(context);
	}

	public ADWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ADWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		// The layout must hold a TextView with id txt_ad; addViewAction depends on it being found
		// here first.
		loadLayout(R.layout.ad_widget);
		txtAd = (TextView) findViewById(R.id.txt_ad);
	}

	@Override
	protected void addViewAction() {
		txtAd.setOnClickListener(this);
	}

	@Override
	protected void onAfterCreate() {
	}

	@Override
	public Presenter getPresenter() {
		return null;
	}

	@Override
	public void setWidgetView(IView iview) {
	}

	public void getAD(ADB.ADPosition position) {
		ControllerFactory.getUserController().getAD(position, new RequestDataCallback<ADB>() {
			@Override
			public void dataCallback(ADB obj) {
				// No reply or no ad for the position keeps the banner as it is.
				if (obj != null && obj.getContent() != null) {
					ad = obj;
					txtAd.setText(ad.getContent());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (ad != null) {
			ControllerFactory.getAppController().getFunctionRouter().openWebView(ad.getUrl());
		}
	}
}
