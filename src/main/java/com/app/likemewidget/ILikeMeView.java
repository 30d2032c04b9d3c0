/*
 * Callbacks the like-me widget receives from its presenter, beyond the host-facing ones.
 */
package com.app.likemewidget;

public interface ILikeMeView extends ILikeMeWidgetView{
	void addData();
	void noData();
	void toSeeDetails(String uid);
}
