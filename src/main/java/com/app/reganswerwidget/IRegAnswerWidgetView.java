package com.app.reganswerwidget;

import com.app.ui.IView;

/**
 * The register-answers page as its widget sees it.
 */
public interface IRegAnswerWidgetView extends IView {
}
