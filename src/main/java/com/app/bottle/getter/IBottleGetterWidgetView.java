/*
 * Callbacks the bottle widget forwards to its host for bottle and chat navigation.
 */
package com.app.bottle.getter;

import com.app.ui.IView;

public interface IBottleGetterWidgetView extends IView {
	
	public void toBottle();
	
	public void toBottleChat();

}
