/*
 * Score page built on the shared YFQuestionWidget base with its own layout. On creation it asks
 * the presenter for the score and shows it in the top text as the yf_score label, the number and a
 * percent sign. Three buttons navigate through the host view. Sending questions goes through the
 * presenter, and its success reaches the host as sendQuestion.
 */
package com.app.yfscore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.model.protocol.YfQuestionsP;
import com.app.yuanfenzhishu.YFQuestionWidget;
import com.romance.moaionline.R;

/**
 * The match score of the user and the chat partner, with buttons to answer again, check the
 * answers, send my questions to the partner or write to the partner.
 */
public class YfScoreWidget extends YFQuestionWidget implements View.OnClickListener {

	public YfScoreWidget(Context context) {
		super(context);
	}

	public YfScoreWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YfScoreWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.yf_score_widget);
		// showData writes to this inherited field, so it must be found here in this layout.
		txtTop = (TextView) findViewById(R.id.txt_yf_top);
	}

	@Override
	protected void addViewAction() {
		findViewById(R.id.btn_yf_answer_again).setOnClickListener(this);
		findViewById(R.id.btn_yf_check_answers).setOnClickListener(this);
		findViewById(R.id.btn_yf_send_question).setOnClickListener(this);
		findViewById(R.id.btn_yf_sendmail).setOnClickListener(this);
	}

	@Override
	protected void onAfterCreate() {
		presenter.getScore();
	}

	@Override
	public void onClick(View v) {
		// The host is cast to the score page's interface, so it must implement IYfScorewidgetView.
		IYfScorewidgetView view = (IYfScorewidgetView) iview;
		if (v.getId() == R.id.btn_yf_answer_again) {
			view.answerQuesiton();
		} else if (v.getId() == R.id.btn_yf_check_answers) {
			view.checkAnswers();
		} else if (v.getId() == R.id.btn_yf_send_question) {
			presenter.sendQuestion();
		} else {
			// Any other id is the send-mail button, the last of the four given this listener.
			view.sendmail();
		}
	}

	@Override
	public void showData(YfQuestionsP data) {
		// A score of 80 shows as the yf_score text followed by 80%.
		txtTop.setText(getString(R.string.yf_score) + data.getScore() + "%");
	}

	@Override
	public void sendSuccess(String reason) {
		((IYfScorewidgetView) iview).sendQuestion();
	}
}
