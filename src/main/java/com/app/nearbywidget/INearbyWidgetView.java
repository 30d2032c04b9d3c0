/*
 * Navigation callbacks that the nearby widget forwards its icon taps to, one per feature.
 */
package com.app.nearbywidget;

import com.app.ui.IView;

/***
 * 附近
 */
public interface INearbyWidgetView extends IView{
	
	public void goRadar();
	
	public void goShake();
	
	public void goLoveShow();
	
	public void goOnline();

	public void goSex();
	
	public void toBottle();

}
