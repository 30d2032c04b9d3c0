/*
 * Lets the my-questions widget open the choose-questions page for a category form.
 */
package com.app.yuanfenzhishu.i;

import com.app.model.form.Form;
import com.app.ui.IView;

/**
 * The my-questions page as its widget sees it.
 */
public interface IYuanFenZhiShuMainView extends IView {

	public void toChooseQuestion(Form form);
}
