/*
 * Adds the calls only the presenter needs to the page interface: offering payment, buying beans
 * with a session id, and receiving the stored identity data.
 */
package com.app.userwidget.idcard;

/**
 * The identity-check widget as its presenter sees it.
 */
public interface IUserCheckIdView extends IUserCheckIdWidgetView {

	public void showPay();

	public void buyBeans(String sid);

	public void getData(String idcard, int idcard_auth, String idcard_name);
}
