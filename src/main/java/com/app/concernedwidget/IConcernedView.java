/*
 * Callbacks ConcernedWidget adds on top of IView, for routing to VIP or user pages, showing data
 * and prompts.
 */
package com.app.concernedwidget;

public interface IConcernedView extends IConcernedWidgetView {

	public void toJoinVIP();

	public void seeFollowerDetail(String uid);

	public void addData();

	public void visite(String uid);

	public void showBuyVipDialog();

	public void showNoPeopleConcerned();

}
