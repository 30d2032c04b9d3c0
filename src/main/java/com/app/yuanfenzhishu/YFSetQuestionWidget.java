/*
 * Lists the question categories as tappable rows, then a count of chosen questions against the
 * number needed, then one row per chosen question with its wanted answer. Creation asks the
 * presenter for categories. showData stores them and copies the saved questions into the static
 * YFZSUtil selection, which the choose-questions page shares, so onResume only redraws from that
 * shared state.
 */
package com.app.yuanfenzhishu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.app.model.protocol.YfQuestionsP;
import com.app.model.protocol.bean.YfQuestionB;
import com.app.yuanfenzhishu.i.IYuanFenZhiShuMainView;
import com.app.yuanfenzhishu.util.CategoryIdForm;
import com.app.yuanfenzhishu.util.YFZSUtil;
import com.romance.moaionline.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories and the questions chosen so far, each with its wanted answer; a category opens
 * its questions to choose from.
 */
public class YFSetQuestionWidget extends YFQuestionWidget {

	/**
	 * Empty until showData runs, so a redraw before then shows only the count row.
	 */
	private List<CategoryIdForm> categories = new ArrayList<CategoryIdForm>();

	public YFSetQuestionWidget(Context context) {
		super(context);
	}

	public YFSetQuestionWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YFSetQuestionWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAfterCreate() {
		txtTop.setText(R.string.yf_set_tip);
		presenter.getCategories();
	}

	/** Back from choosing, the chosen questions may have changed. */
	@Override
	public void onResume() {
		show();
	}

	/** The saved set becomes the one chosen so far. */
	@Override
	public void showData(YfQuestionsP data) {
		categories = data.getCategories();
		// Cleared first so that a second load replaces the selection instead of appending to it.
		YFZSUtil.selectedQuestion.clear();
		YFZSUtil.selectedQuestion.addAll(data.getList());
		YFZSUtil.need_question_num = data.getNeed_question_num();
		show();
	}

	private void show() {
		// Every redraw starts from no rows; without this, each onResume would append a second copy
		// of every row.
		layoutList.removeAllViews();
		for (final CategoryIdForm category : categories) {
			// The cast needs the host view to implement IYuanFenZhiShuMainView, or a tap throws
			// ClassCastException.
			addRow(category.getCategotyName(), new OnClickListener() {
				@Override
				public void onClick(View v) {
					((IYuanFenZhiShuMainView) iview).toChooseQuestion(category);
				}
			});
		}
		// For example, 3 chosen of 5 needed gives the yf_chosen text followed by "3 / 5".
		addRow(getString(R.string.yf_chosen) + YFZSUtil.selectedQuestion.size() + " / "
				+ YFZSUtil.need_question_num, null);
		for (YfQuestionB question : YFZSUtil.selectedQuestion) {
			// getAnswer() is an index into getOptions(); an index outside that list throws
			// IndexOutOfBoundsException.
			addRow(question.getTitle() + "：" + question.getOptions().get(question.getAnswer()), null);
		}
	}

	public void saveQuestion() {
		presenter.saveQuestions();
	}
}
