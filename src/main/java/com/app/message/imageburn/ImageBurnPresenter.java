/*
 * Takes the burn message that ChatPresenter.clickMessage left under "burn_image", shows its
 * content and asks the server to burn it by chat_id. With no message waiting, the view shows the
 * gone state and nothing is sent. Progress starts before the request and ends in its callback.
 */
package com.app.message.imageburn;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.MessageItemB;
import com.app.ui.IView;

/**
 * Shows the burn image the chat left, once, and deletes its message on the server.
 */
public class ImageBurnPresenter extends Presenter {

	private IImageBurnView iview;

	public ImageBurnPresenter(IImageBurnView iview) {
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

	public void burn() {
		MessageItemB message = (MessageItemB) getAppController().getTempData("burn_image", true);
		if (message == null) {
			iview.showImage(null);
			return;
		}
		iview.showImage(message.getContent());
		iview.startRequestData();
		ControllerFactory.getUserController().burnMessage(message.getChat_id(), new RequestDataCallback<GeneralResultP>() {
			@Override
			public void dataCallback(GeneralResultP obj) {
				// Only a reply that passes checkCallbackData and carries an error reports its
				// reason. Every other outcome just ends the progress, and the image stays shown.
				if (checkCallbackData(obj, true) && obj.getError() != BaseProtocol.Error.ErrorNone.getValue()) {
					iview.requestDataFail(obj.getError_reason());
				} else {
					iview.requestDataFinish();
				}
			}
		});
	}
}
