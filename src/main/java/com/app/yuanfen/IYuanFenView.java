/*
 * Adds the progress, repeated-greet, province-refresh and empty-page calls that only the presenter
 * makes on the yuanfen list widget.
 */
package com.app.yuanfen;

/**
 * The yuanfen list widget as its presenter sees it.
 */
public interface IYuanFenView extends IYuanFenWidgetView {

	public void hiddenProgress();

	public void showProgress();

	public void alreadyGreet();

	public void refreshProvince();

	public void noData();
}
