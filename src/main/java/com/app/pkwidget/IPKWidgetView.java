package com.app.pkwidget;

import com.app.ui.IView;

/**
 * The daily recommendation page as its widget sees it.
 */
public interface IPKWidgetView extends IView {
}
