/*
 * Adds showDetails, handing a loaded user's details to the widget.
 */
package com.app.details;

import com.app.model.protocol.UserDetailP;

/**
 * What the details presenter reports to its widget.
 */
public interface IDetailsView extends IDetailsWidgetView {

	public void showDetails(UserDetailP user);
}
