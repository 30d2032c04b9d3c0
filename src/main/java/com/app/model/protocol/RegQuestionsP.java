/*
 * Not paged: the whole question list arrives in one reply, as RegQuestionB rows.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.RegQuestionB;

import java.util.List;

/**
 * The questions a new user answers.
 */
public class RegQuestionsP extends BaseProtocol {
	private List<RegQuestionB> list;

	public List<RegQuestionB> getList() {
		return list;
	}
}
