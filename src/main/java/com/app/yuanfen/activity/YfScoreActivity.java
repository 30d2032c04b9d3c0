/*
 * Shows the match score screen and routes the YfScoreWidget's callbacks. Answering questions
 * replaces this screen with the answer screen, checking answers opens the answer viewer on top,
 * and sending a question or mail just closes the screen.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;
import com.app.yfscore.IYfScorewidgetView;
import com.app.yfscore.YfScoreWidget;
import com.romance.moaionline.R;

/**
 * 般配度页面
 * 
 */
public class YfScoreActivity extends YFBaseActivity implements
		IYfScorewidgetView {
	private YfScoreWidget scoreWidget;

	@Override
	public void setYfQuestion() {
	}

	@Override
	protected BaseWidget onCreateWidget() {
		scoreWidget = (YfScoreWidget) findViewById(R.id.widget_yfscore);
		scoreWidget.setWidgetView(this);
		scoreWidget.start();
		return scoreWidget;
	}

	@Override
	public void showYfScore() {
		// Opens another instance of this same activity on top of the current one.
		goTo(YfScoreActivity.class, null);
	}

	@Override
	public void answerQuesiton() {
		goTo(YfAnswerActivity.class, null);
		// Finishing here keeps this score screen out of the back stack; a successful submit on the
		// answer screen opens a new score screen instead.
		finish();
	}

	@Override
	public void sendQuestion() {
		finish();
	}

	@Override
	public void sendmail() {
		finish();
	}

	@Override
	public void checkAnswers() {
		goTo(YfCheckAnswerActivity.class, null);
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		setLeftPic(com.app.login.R.drawable.back_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle("查看般配度");
	}
}
