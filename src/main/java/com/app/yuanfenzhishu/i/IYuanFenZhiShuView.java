/*
 * Lets the intro widget go on to setting questions.
 */
package com.app.yuanfenzhishu.i;

import com.app.ui.IView;

/**
 * The love-questions intro page as its widget sees it.
 */
public interface IYuanFenZhiShuView extends IView {

	public void toSetQuestion();
}
