package com.app.message.imageburn;

import com.app.ui.IView;

/**
 * The burn-image page as its widget sees it.
 */
public interface IImageBurnWidgetView extends IView {
}
