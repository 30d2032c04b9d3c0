/*
 * Adds the presenter's call for showing recommended users to the page-facing view methods.
 */
package com.app.batchgreet;

import com.app.model.protocol.bean.UserSimpleB;

import java.util.List;

/**
 * The batch greeting widget as its presenter sees it.
 */
public interface IBatchGreetView extends IBatchGreetWidgetView {

	public void showUsers(List<UserSimpleB> users);
}
