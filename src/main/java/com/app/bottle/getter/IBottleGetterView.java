/*
 * Extends the widget view so the presenter can enable or disable buttons.
 */
package com.app.bottle.getter;

public interface IBottleGetterView extends IBottleGetterWidgetView{
	
	public void btnClickable(boolean clickable);

}
