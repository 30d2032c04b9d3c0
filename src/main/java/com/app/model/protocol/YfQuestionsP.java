/*
 * Several replies share this type, so callers read only the fields their request fills; the rest
 * keep Java defaults, null for the two lists and 0 for need_question_num and score.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.YfQuestionB;
import com.app.yuanfenzhishu.util.CategoryIdForm;

import java.util.List;

/**
 * A reply of the love questions: the categories and how many questions a set needs, a list of
 * questions, and the match score of two users.
 */
public class YfQuestionsP extends BaseProtocol {
	private List<CategoryIdForm> categories;
	private int need_question_num;
	private List<YfQuestionB> list;
	private int score;

	public List<CategoryIdForm> getCategories() {
		return categories;
	}

	public int getNeed_question_num() {
		return need_question_num;
	}

	public List<YfQuestionB> getList() {
		return list;
	}

	public int getScore() {
		return score;
	}
}
