/*
 * Drives the register-answers widget: getQuestions fetches the questions and hands them to
 * showQuestions, save sends the chosen answers, and next routes on to the voice greeting.
 */
package com.app.reganswerwidget;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.RegQuestionsP;
import com.app.ui.IView;

import java.util.Map;

/**
 * Loads the new user's questions and saves the choices; after saving, or when skipped, the new
 * user goes on to the voice greeting.
 */
public class RegAnswerPresenter extends Presenter {

	private IRegAnswerView iview;

	public RegAnswerPresenter(IRegAnswerView iview) {
		this.iview = iview;
	}

	@Override
	public void onCreate(Context context) {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public IView getIView() {
		return iview;
	}

	public void getQuestions() {
		// Announces the request to the view before the call; the reply reaches showQuestions only
		// when checkReply accepts it.
		iview.startRequestData();
		ControllerFactory.getUserController().getRegQuestions(new RequestDataCallback<RegQuestionsP>() {
			@Override
			public void dataCallback(RegQuestionsP obj) {
				if (checkReply(obj)) {
					iview.showQuestions(obj.getList());
				}
			}
		});
	}

	/**
	 * The map is question id to chosen option text, as built by RegAnswerWidget; next runs only
	 * after an accepted reply, so a failed save keeps the user on the page.
	 */
	public void save(Map<String, String> answers) {
		iview.startRequestData();
		ControllerFactory.getUserController().saveRegAnswers(answers, new RequestDataCallback<GeneralResultP>() {
			@Override
			public void dataCallback(GeneralResultP obj) {
				if (checkReply(obj)) {
					next();
				}
			}
		});
	}

	public void next() {
		getAppController().getFunctionRouter().toHellowVoice();
	}
}
