/*
 * Callbacks the choose-questions widget makes on its page; changeData passes the selected count
 * and the total as text.
 */
package com.app.yuanfenzhishu.i;

import com.app.ui.IView;

/**
 * The choose-questions page as its widget sees it.
 */
public interface IYFSetQuestionMainView extends IView {

	public void setSelectedQuestionNum();

	public void showAllIsSelectedWarning();

	public void changeData(int selectedNum, String totalQuestionNum);
}
