/*
 * Widget view contract plus a callback for newly loaded follower data.
 */
package com.app.likedwidget;

public interface ILikedView extends ILikedWidgetView{

	void addData();
	void noData();
	void toDetails(String uid);
}
