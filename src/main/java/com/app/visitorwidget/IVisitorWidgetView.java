/*
 * Callbacks through which a visitor widget hands empty-list and detail events to its host.
 */
package com.app.visitorwidget;

import com.app.ui.IView;

public interface IVisitorWidgetView extends IView {

    void noData();

    void toDetails(String uid);

}
