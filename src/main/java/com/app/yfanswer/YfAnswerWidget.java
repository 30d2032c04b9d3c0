/*
 * Walks the partner's question list one question at a time, using the title view and row layout
 * inherited from YFQuestionWidget. Each option row records its index as that question's answer and
 * moves to the next question. After the last one, the whole list goes to the presenter, whose
 * success comes back through sendSuccess. The list and the step index are reset whenever showData
 * receives new questions.
 */
package com.app.yfanswer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.app.model.protocol.YfQuestionsP;
import com.app.model.protocol.bean.YfQuestionB;
import com.app.yuanfenzhishu.YFQuestionWidget;

import java.util.List;

/**
 * Answers the chat partner's questions one at a time; an option answers and moves on, and after the
 * last one the answers are submitted.
 */
public class YfAnswerWidget extends YFQuestionWidget {

	private List<YfQuestionB> questions;
	private int step;

	public YfAnswerWidget(Context context) {
		super(context);
	}

	public YfAnswerWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YfAnswerWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAfterCreate() {
		presenter.getPartnerQuestions();
	}

	@Override
	public void showData(YfQuestionsP data) {
		// The list must not be empty, since show reads the item at step 0 right away.
		questions = data.getList();
		step = 0;
		show();
	}

	private void show() {
		// The progress label counts from one, so step 1 of five questions reads (2/5).
		YfQuestionB question = questions.get(step);
		((IYfAnswerWidgetView) iview).setpNext("(" + (step + 1) + "/" + questions.size() + ")");
		txtTop.setText(question.getTitle());
		// The previous question's rows are cleared before the new options are added.
		layoutList.removeAllViews();
		for (int i = 0; i < question.getOptions().size(); i++) {
			// Copied to a final local so that each listener keeps its own option index.
			final int answer = i;
			addRow(question.getOptions().get(i), new OnClickListener() {
				@Override
				public void onClick(View v) {
					answer(answer);
				}
			});
		}
	}

	/** The last question stays shown, so that a failed submit can be tried again. */
	private void answer(int answer) {
		questions.get(step).setAnswer(answer);
		// With three questions, answers at steps 0 and 1 advance, and the answer at step 2
		// submits.
		if (step + 1 < questions.size()) {
			step++;
			show();
		} else {
			presenter.answer(questions);
		}
	}

	@Override
	public void sendSuccess(String reason) {
		((IYfAnswerWidgetView) iview).submitSuccess();
	}
}
