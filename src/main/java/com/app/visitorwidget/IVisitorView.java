package com.app.visitorwidget;

/**
 * Redeclares noData and toDetails from IVisitorWidgetView and adds addData, which the presenter
 * calls on the widget.
 */
public interface IVisitorView extends IVisitorWidgetView {

    /**
     * add data to adapter
     */
    void addData();

    void noData();

    void toDetails(String uid);

}
