/*
 * Calls the search presenter makes on its widget: progress, greet failure with its view, no data,
 * already greeted.
 */
package com.app.souyuan;

import android.view.View;

/**
 * The search widget as its presenter sees it.
 */
public interface ISouyuanView extends ISouyuanWidgetView {

	public void hiddenProgress();

	public void showProgress();

	public void greetFail(String reason, String uid, View v);

	public void noData();

	public void alreadyGreet();
}
