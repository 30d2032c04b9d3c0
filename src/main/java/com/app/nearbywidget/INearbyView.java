/*
 * Extends the nearby navigation view with callbacks reporting the abilities request outcome.
 */
package com.app.nearbywidget;

import com.app.model.protocol.AbilitiesB;

public interface INearbyView extends INearbyWidgetView{
	
	public void getSuccess(AbilitiesB abilite);
	
	public void getFaild();
}
