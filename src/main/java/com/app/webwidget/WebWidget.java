/*
 * Hosts a WebView built in code and loads the URL from the host's form once creation finishes. The
 * view client lets the app's function router decide for each link whether the WebView skips
 * loading it. After each page finishes, it reads the page's HTML and hands it to the same router.
 * Titles and load errors go to the host view, which must be set before onAfterCreate reads the
 * form.
 */
package com.app.webwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

/**
 * Shows the web page of the view's form. The page's title and a failed load go back to the view;
 * links the router handles (tel:, sms:, pay links) don't load as pages, and the router reads each
 * loaded page's HTML.
 */
public class WebWidget extends BaseWidget {

	private IWebWidgetView iview;
	private WebView webView;

	public WebWidget(Context context) {
		super(context);
	}

	public WebWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WebWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		// Built in code, not from a layout, so it exists as soon as onCreateContent runs and
		// addViewAction can configure it.
		webView = new WebView(getContext());
		addView(webView);
	}

	@Override
	protected void addViewAction() {
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps the WebView from loading the link itself; returning false
				// lets it load normally.
				return ControllerFactory.getAppController().getFunctionRouter().shouldOverrideUrlLoading(url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// evaluateJavascript runs asynchronously and needs API level 19 or later. Its
				// callback receives the outerHTML as a JSON-encoded string, quoted and escaped.
				view.evaluateJavascript("document.documentElement.outerHTML", new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String html) {
						ControllerFactory.getAppController().getFunctionRouter().webViewContent(html);
					}
				});
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				iview.webError();
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				iview.title(title);
			}
		});
	}

	@Override
	protected void onAfterCreate() {
		// By this point the host view and its form must be ready, since both are read here.
		webView.loadUrl(iview.getForm().getUrl());
	}

	@Override
	public Presenter getPresenter() {
		return null;
	}

	@Override
	public void setWidgetView(IView iview) {
		this.iview = (IWebWidgetView) iview;
	}

	/** The page comes from the view's form; the text and flag the host passes are not used. */
	public void start(IView view, String s, boolean b) {
		start(view);
	}

	public void refresh() {
		webView.reload();
	}

	/** Back goes back in the page's history first; the event may be null. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With no page history, false is returned so that back is handled as usual by the caller.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}
}
