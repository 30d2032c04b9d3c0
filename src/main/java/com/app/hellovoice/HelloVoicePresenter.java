/*
 * Uploads a recorded greeting file through the user controller, reporting the start to the view
 * first. When checkReply accepts the reply, it calls the view's skip.
 */
package com.app.hellovoice;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.ui.IView;

/**
 * Uploads the recorded voice greeting; once it is saved the page moves on.
 */
public class HelloVoicePresenter extends Presenter {

	private IHelloVoiceWidgetView iview;

	/**
	 * The view is the widget itself, whose skip decides where the page goes next.
	 */
	public HelloVoicePresenter(IHelloVoiceWidgetView iview) {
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

	public void save(String filePath) {
		iview.startRequestData();
		ControllerFactory.getUserController().uploadHelloVoice(filePath, new RequestDataCallback<GeneralResultP>() {
			@Override
			public void dataCallback(GeneralResultP obj) {
				// A refused reply does not call skip, so the page stays open.
				if (checkReply(obj)) {
					iview.skip();
				}
			}
		});
	}
}
