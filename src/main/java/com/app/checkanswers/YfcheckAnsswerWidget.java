/*
 * Reuses YFQuestionWidget's rows to list answered questions. On creation it asks the presenter for
 * the score, and showData turns each question into one three-line row.
 */
package com.app.checkanswers;

import android.content.Context;
import android.util.AttributeSet;

import com.app.model.protocol.YfQuestionsP;
import com.app.model.protocol.bean.YfQuestionB;
import com.app.yuanfenzhishu.YFQuestionWidget;
import com.romance.moaionline.R;

/**
 * Each question answered between the user and the chat partner, with the answer given and the
 * one its owner wants.
 */
public class YfcheckAnsswerWidget extends YFQuestionWidget {

	public YfcheckAnsswerWidget(Context context) {
		super(context);
	}

	public YfcheckAnsswerWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YfcheckAnsswerWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAfterCreate() {
		presenter.getScore();
	}

	@Override
	public void showData(YfQuestionsP data) {
		for (YfQuestionB question : data.getList()) {
			// answer and wanted are indexes into options, so an answer of 1 shows the second
			// option. The title, the given answer and the wanted answer each take one line, and no
			// second argument is passed.
			addRow(question.getTitle() + "\n" + getString(R.string.yf_answer_given)
					+ question.getOptions().get(question.getAnswer()) + "\n" + getString(R.string.yf_answer_wanted)
					+ question.getOptions().get(question.getWanted()), null);
		}
	}
}
