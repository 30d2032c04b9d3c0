/*
 * Host-facing view callbacks for empty results and for opening a user's details.
 */
package com.app.likemewidget;

import com.app.ui.IView;

public interface ILikeMeWidgetView extends IView {
	void noData();
	void toSeeDetails(String uid);
}
