/*
 * Outcomes the search widget passes to its host page: data loading, greetings, visits, follows,
 * and opening the condition search.
 */
package com.app.souyuan;

import com.app.ui.IView;

/**
 * The search page as the search widget sees it.
 */
public interface ISouyuanWidgetView extends IView {

	public void getDataFail(String msg);

	public void getDataSuccess();

	public void greetSuccess(String msg);

	public void greetFail(String reason);

	public void greetFirst(String msg);

	public void visite(String uid);

	public void followeSuccess();

	public void followeFail(String fail);

	public void conditionSearch();
}
