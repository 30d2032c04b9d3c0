/*
 * Process-wide static state shared by the question pages: the current selection of questions and
 * the number a set needs.
 */
package com.app.yuanfenzhishu.util;

import com.app.model.protocol.bean.YfQuestionB;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions chosen so far, each with its wanted answer, and how many a set may hold.
 */
public class YFZSUtil {
	/**
	 * The key of the app controller's temp data under which the chat keeps its partner's uid
	 * before it opens the answer or score page: the questions answered are the partner's, the
	 * score is the one with the partner.
	 */
	public static final String PARTNER_UID = "yf_partner_uid";
	/**
	 * One shared mutable list; YFSetQuestionWidget.showData refills it and the widget reads it on
	 * every redraw.
	 */
	public static List<YfQuestionB> selectedQuestion = new ArrayList<YfQuestionB>();
	/**
	 * Stays 0 until YFSetQuestionWidget.showData stores the loaded number.
	 */
	public static int need_question_num;
}
