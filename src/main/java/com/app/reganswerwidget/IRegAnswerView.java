/*
 * Adds the call that hands the fetched register questions to the widget.
 */
package com.app.reganswerwidget;

import com.app.model.protocol.bean.RegQuestionB;

import java.util.List;

/**
 * The register-answers widget as its presenter sees it.
 */
public interface IRegAnswerView extends IRegAnswerWidgetView {

	public void showQuestions(List<RegQuestionB> questions);
}
