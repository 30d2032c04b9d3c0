/*
 * Shows a web page described by the WebForm passed as the activity parameter, switching between
 * the web widget and a network-error view. The widget reads the form through getForm, sends the
 * page title through title, and reports load failures through webError, which hides the widget and
 * shows the error view. refresh, started from the error button or the right title button, reverses
 * that switch and reloads.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.app.activity.YFBaseActivity;
import com.app.model.form.WebForm;
import com.app.ui.BaseWidget;
import com.app.webwidget.IWebWidgetView;
import com.app.webwidget.WebWidget;
import com.romance.moaionline.R;

/**
 * 如果有Title需要写setTitle方法，改变Title内容
 */
public class WebActivity extends YFBaseActivity implements IWebWidgetView {
	private WebWidget webWidget = null;
	private View netErrorView = null;
	private Button btnRefresh = null;

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		super.onCreateContent(savedInstanceState);
		// addViewAction attaches a listener to btnRefresh, so these lookups must already have run
		// by then.
		netErrorView = findViewById(R.id.network_error);
		btnRefresh = (Button) findViewById(R.id.btn_network_error);
	}

	@Override
	protected BaseWidget onCreateWidget() {
		webWidget = (WebWidget) findViewById(R.id.widget_web);
		// Only this activity is given to the widget as its view; the form reaches the widget
		// later, through getForm.
		webWidget.start(this, "", true);
		return webWidget;
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		btnRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refresh();
			}
		});
		showLeftBack(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back arrow first offers a back key to the widget, and the activity finishes
				// only when the widget returns false.
				if (!webWidget.onKeyDown(KeyEvent.KEYCODE_BACK, null)) {
					finish();
				}
			}
		});
		showRightRefresh(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				refresh();
			}
		});
	}

	private void refresh(){
		netErrorView.setVisibility(View.GONE);
		// The widget is made visible again before it reloads, so a successful reload is not left
		// hidden behind the error view.
		webWidget.setVisibility(View.VISIBLE);
		webWidget.refresh();
	}
	
	@Override
	public void title(String title) {
		setTitle(title);
	}

	@Override
	public WebForm getForm() {
		return (WebForm) getParam();
	}

	@Override
	public void webError() {
		netErrorView.setVisibility(View.VISIBLE);
		webWidget.setVisibility(View.GONE);
	}

	@Override
	public void loadAlipay() {
		
	}
}
