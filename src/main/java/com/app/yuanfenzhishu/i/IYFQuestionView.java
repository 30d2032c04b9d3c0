package com.app.yuanfenzhishu.i;

import com.app.model.protocol.YfQuestionsP;
import com.app.ui.IView;

/**
 * A love-questions widget as YFQuestionPresenter sees it.
 */
public interface IYFQuestionView extends IView {

	/** The categories, questions or score asked for. */
	public void showData(YfQuestionsP data);

	/** The questions or answers were taken; reason is the server's word on it. */
	public void sendSuccess(String reason);
}
