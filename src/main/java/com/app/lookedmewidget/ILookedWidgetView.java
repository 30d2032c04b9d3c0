package com.app.lookedmewidget;

import com.app.ui.IView;

/**
 * The looked-at-me page as its widget sees it.
 */
public interface ILookedWidgetView extends IView {
}
