/*
 * Adds nothing to IView; ConcernedWidget casts its host view to it.
 */
package com.app.concernedwidget;

import com.app.ui.IView;

public interface IConcernedWidgetView extends IView {
}
