/*
 * Calls the score widget makes on its host page: answering again, checking the answers, writing to
 * the partner, and confirming that questions were sent.
 */
package com.app.yfscore;

import com.app.ui.IView;

/**
 * The score page as its widget sees it.
 */
public interface IYfScorewidgetView extends IView {

	public void setYfQuestion();

	public void showYfScore();

	public void answerQuesiton();

	public void sendQuestion();

	public void sendmail();

	public void checkAnswers();
}
