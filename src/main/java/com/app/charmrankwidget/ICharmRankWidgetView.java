/*
 * Host callbacks for explaining charm and opening a user's details by uid.
 */
package com.app.charmrankwidget;

import com.app.ui.IView;

public interface ICharmRankWidgetView extends IView {
	public void toExplainCharm();
	public void visit(String uid);
}
