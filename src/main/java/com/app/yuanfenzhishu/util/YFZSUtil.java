package com.app.yuanfenzhishu.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions chosen so far and how many are needed.
 */
public class YFZSUtil {
	public static List<Object> selectedQuestion = new ArrayList<Object>();
	public static int need_question_num;
}
