/*
 * Builds the register-answers form at run time from the server's questions and submits the chosen
 * answers through its presenter. start() makes the presenter via getPresenter, inflates the
 * layout, hooks the submit button and then, in onAfterCreate, asks for the questions, whose reply
 * comes back to showQuestions. Each question adds a label and a RadioGroup to layoutQuestions and
 * records the group in groups under the question id, which the submit handler later walks.
 * Request-state calls are forwarded to the host page set by setWidgetView.
 */
package com.app.reganswerwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.model.protocol.bean.RegQuestionB;
import com.app.register.R;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The new user's questions: one row of options each; the chosen ones are saved together.
 */
public class RegAnswerWidget extends BaseWidget implements IRegAnswerView {

	private IRegAnswerWidgetView iview;
	private RegAnswerPresenter presenter;
	private LinearLayout layoutQuestions;
	/** The option groups by question id. */
	private final Map<String, RadioGroup> groups = new HashMap<String, RadioGroup>();

	public RegAnswerWidget(Context context) {
		super(context);
	}

	public RegAnswerWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RegAnswerWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.reganswer_widget);
		layoutQuestions = (LinearLayout) findViewById(R.id.layout_reganswer_questions);
	}

	@Override
	protected void addViewAction() {
		findViewById(R.id.btn_reganswer_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unanswered questions are left out.
				Map<String, String> answers = new HashMap<String, String>();
				for (Map.Entry<String, RadioGroup> e : groups.entrySet()) {
					// getCheckedRadioButtonId gives -1 when nothing is picked, and the lookup then
					// returns null; the stored value is the option's text, so question 7 with
					// "Yes" picked becomes "7" -> "Yes".
					View checked = e.getValue().findViewById(e.getValue().getCheckedRadioButtonId());
					if (checked != null) {
						answers.put(e.getKey(), ((RadioButton) checked).getText().toString());
					}
				}
				presenter.save(answers);
			}
		});
	}

	@Override
	protected void onAfterCreate() {
		presenter.getQuestions();
	}

	@Override
	public void showQuestions(List<RegQuestionB> questions) {
		for (RegQuestionB q : questions) {
			TextView text = new TextView(getContext());
			text.setText(q.getQuestion());
			layoutQuestions.addView(text);
			RadioGroup group = new RadioGroup(getContext());
			for (String option : q.getOptions()) {
				RadioButton button = new RadioButton(getContext());
				button.setText(option);
				group.addView(button);
			}
			layoutQuestions.addView(group);
			// A repeated question id replaces the earlier group in the map, so only the last one
			// is submitted.
			groups.put(String.valueOf(q.getId()), group);
		}
	}

	@Override
	public Presenter getPresenter() {
		if (presenter == null) {
			presenter = new RegAnswerPresenter(this);
		}
		return presenter;
	}

	@Override
	public void setWidgetView(IView iview) {
		this.iview = (IRegAnswerWidgetView) iview;
	}

	/**
	 * Uses the presenter field directly, so start() must have run first.
	 */
	public void skip() {
		presenter.next();
	}

	@Override
	public void netUnable() {
		iview.netUnable();
	}

	@Override
	public void netUnablePrompt() {
		iview.netUnablePrompt();
	}

	@Override
	public void startRequestData() {
		iview.startRequestData();
	}

	@Override
	public void requestDataFinish() {
		iview.requestDataFinish();
	}

	@Override
	public void requestDataFail(String msg) {
		iview.requestDataFail(msg);
	}
}
