/*
 * Lists a category's questions with their options and keeps the user's picks in the shared
 * YFZSUtil.selectedQuestion list. setCategoryId asks the presenter for the questions, showData
 * stores the reply, and show() redraws every row, ticking options already picked. A tap goes
 * through choose(), which updates the shared list, tells the host the count changed and redraws.
 * sendQuestionToServer saves the whole shared list. The host view must implement
 * IYFSetQuestionMainView, since choose casts to it.
 */
package com.app.yuanfenzhishu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.app.model.protocol.YfQuestionsP;
import com.app.model.protocol.bean.YfQuestionB;
import com.app.yuanfenzhishu.i.IYFSetQuestionMainView;
import com.app.yuanfenzhishu.util.YFZSUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A category's questions to choose from: an option ticks its question with that wanted answer
 * (or unticks it when it was the one), up to YFZSUtil.need_question_num questions.
 */
public class YFSetQuestionMainWidget extends YFQuestionWidget {

	private List<YfQuestionB> questions = new ArrayList<YfQuestionB>();

	public YFSetQuestionMainWidget(Context context) {
		super(context);
	}

	public YFSetQuestionMainWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YFSetQuestionMainWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAfterCreate() {
	}

	public void setCategoryId(int categoryId) {
		// Calls the presenter field directly, so getPresenter must have run first.
		presenter.getQuestions(categoryId);
	}

	public void setInviteTitle(String inviteMessage) {
		txtTop.setText(inviteMessage);
	}

	public void sendQuestionToServer() {
		presenter.saveQuestions();
	}

	@Override
	public void showData(YfQuestionsP data) {
		questions = data.getList();
		show();
	}

	private void show() {
		layoutList.removeAllViews();
		// Each question gives one heading row and one clickable row per option; picks are looked
		// up by id in the shared list, so they stay ticked after the questions are reloaded.
		for (final YfQuestionB question : questions) {
			addRow(question.getTitle(), null);
			YfQuestionB chosen = chosen(question.getId());
			for (int i = 0; i < question.getOptions().size(); i++) {
				final int answer = i;
				// Only the option whose index equals the stored answer gets the tick prefix; the
				// others get a blank prefix.
				addRow((chosen != null && chosen.getAnswer() == i ? "√ " : "　 ") + question.getOptions().get(i),
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								choose(question, answer);
							}
						});
			}
		}
	}

	private void choose(YfQuestionB question, int answer) {
		YfQuestionB chosen = chosen(question.getId());
		IYFSetQuestionMainView view = (IYFSetQuestionMainView) iview;
		// Four cases: picking the chosen option again removes the question; another option of a
		// chosen question changes its answer; a new question when the list is full only warns;
		// otherwise the question is added. With a limit of 5 and 5 picked, a sixth question is
		// refused, but changing an answer still works.
		if (chosen != null && chosen.getAnswer() == answer) {
			YFZSUtil.selectedQuestion.remove(chosen);
		} else if (chosen != null) {
			chosen.setAnswer(answer);
		} else if (YFZSUtil.selectedQuestion.size() >= YFZSUtil.need_question_num) {
			view.showAllIsSelectedWarning();
			return;
		} else {
			// The question object from the reply is stored with its answer set on it.
			question.setAnswer(answer);
			YFZSUtil.selectedQuestion.add(question);
		}
		view.setSelectedQuestionNum();
		show();
	}

	/**
	 * Matches by id rather than by object, since the stored object may come from an earlier reply.
	 */
	private YfQuestionB chosen(int id) {
		for (YfQuestionB question : YFZSUtil.selectedQuestion) {
			if (question.getId() == id) {
				return question;
			}
		}
		return null;
	}
}
