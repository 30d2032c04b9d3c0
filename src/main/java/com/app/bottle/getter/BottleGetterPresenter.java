/*
 * Requests a bottle through the user controller. When the reply reports no error, it switches the
 * view to its chat state and opens a chat with the uid in the reply's message. The widget creates
 * this presenter and calls getBottle once its animation ends. The reply message is stored as
 * temporary data under that uid before the chat is routed.
 */
package com.app.bottle.getter;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.form.UIDForm;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.BottleGetterP;
import com.app.ui.IView;

public class BottleGetterPresenter extends Presenter {
	
	private IBottleGetterView iview;
	private IUserController userController;
	
	public BottleGetterPresenter(IBottleGetterView iview) {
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
		return this.iview;
	}

	public void getBottle(){
		userController.get_bottle(new RequestDataCallback<BottleGetterP>() {

			@Override
			public void dataCallback(BottleGetterP obj) {
				// Runs before any check, so the buttons disabled on click become usable again
				// after every reply.
				iview.btnClickable(true);
				if (!checkCallbackData(obj,false)) {
					return;
				}
				if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
					iview.toBottleChat();
					UIDForm uidForm = new UIDForm();
					if (obj.getMessage()==null) {
						iview.requestDataFail(obj.getError_reason());
					}
					else {
						uidForm.setUid(obj.getMessage().getUid());
						getAppController().setTempData(obj.getMessage().getUid(), obj.getMessage());
						getAppController().getFunctionRouter().chatWith(uidForm);
					}
				}
				else {
					iview.requestDataFail(obj.getError_reason());
				}
			}
		});
	}
}
