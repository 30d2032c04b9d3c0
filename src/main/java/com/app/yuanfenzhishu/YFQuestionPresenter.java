/*
 * Issues the love-questions requests through the user controller and sends each reply to the view.
 * Every public method builds its callback with callback(send), which tells the view a request has
 * started before the call goes out. Reads pass false so the data is shown; saves, answers and
 * sends pass true so only the server's message is reported. Requests about the partner read the
 * partner uid again from the app controller's temporary data on each call.
 */
package com.app.yuanfenzhishu;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.YfQuestionsP;
import com.app.model.protocol.bean.YfQuestionB;
import com.app.ui.IView;
import com.app.yuanfenzhishu.i.IYFQuestionView;
import com.app.yuanfenzhishu.util.YFZSUtil;

import java.util.List;

/**
 * The requests of the love-questions pages. The partner, whose questions are answered and with
 * whom the score is, is the uid the chat keeps under YFZSUtil.PARTNER_UID.
 */
public class YFQuestionPresenter extends Presenter {

	private IYFQuestionView iview;
	private IUserController userController;

	public YFQuestionPresenter(IYFQuestionView iview) {
		this.iview = iview;
		userController = ControllerFactory.getUserController();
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

	public void getCategories() {
		userController.getYfCategories(callback(false));
	}

	public void getQuestions(int categoryId) {
		userController.getYfQuestions(categoryId, callback(false));
	}

	public void saveQuestions() {
		// Sends the shared YFZSUtil.selectedQuestion list as it stands when this is called.
		userController.saveYfQuestions(YFZSUtil.selectedQuestion, callback(true));
	}

	public void getPartnerQuestions() {
		userController.getYfUserQuestions(partner(), callback(false));
	}

	public void answer(List<YfQuestionB> answers) {
		userController.answerYfQuestions(partner(), answers, callback(true));
	}

	public void getScore() {
		userController.getYfScore(partner(), callback(false));
	}

	public void sendQuestion() {
		userController.sendYfQuestion(partner(), callback(true));
	}

	private String partner() {
		// Read when each request is made, and cast to String, so each request uses the value
		// stored at that moment.
		return (String) getAppController().getTempData(YFZSUtil.PARTNER_UID, false);
	}

	/**
	 * Marks the request started; its reply goes to showData, or to sendSuccess for a send, and a
	 * refusal's reason to requestDataFail.
	 */
	private RequestDataCallback<YfQuestionsP> callback(final boolean send) {
		// Runs when the callback is built, that is, just before the request it belongs to is
		// issued.
		iview.startRequestData();
		return new RequestDataCallback<YfQuestionsP>() {
			@Override
			public void dataCallback(YfQuestionsP obj) {
				// Finish is signalled before the reply is checked, so the view's loading state
				// ends even for a rejected reply.
				iview.requestDataFinish();
				// Only a reply that checkCallbackData accepts reaches the branches below.
				if (checkCallbackData(obj, true)) {
					if (obj.getError() != BaseProtocol.Error.ErrorNone.getValue()) {
						iview.requestDataFail(obj.getError_reason());
					} else if (send) {
						// For a send, the server's error_reason field carries the message to show.
						iview.sendSuccess(obj.getError_reason());
					} else {
						iview.showData(obj);
					}
				}
			}
		};
	}
}
