/*
 * Presenter-facing results: page loaded, load failed, or no more pages.
 */
package com.app.charmrankwidget;

public interface ICharmRankView extends ICharmRankWidgetView {
	public void getDataSuccess();
	public void getDataFailed();
	public void noMoreDate();
}
