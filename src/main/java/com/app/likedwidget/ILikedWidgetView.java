/*
 * Outer view that opens a user's details or reports no data.
 */
package com.app.likedwidget;

import com.app.ui.IView;

public interface ILikedWidgetView extends IView {

	void toDetails(String uid);
	void noData();
	
}
