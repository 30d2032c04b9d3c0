/*
 * upload passes the file path to the user controller; an accepted reply shows the server's message
 * through updateSuccess, then next picks the destination from RuntimeData's whetherNew flag.
 */
package com.app.uploadavatar;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.model.RuntimeData;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;
import com.app.yuanfen.activity.RegAnswerActivity;

/**
 * Uploads the picked picture as the avatar; after it, or when skipped, the new user goes on to
 * the register answers, and anyone else leaves the page.
 */
public class UploadavatarPresenter extends Presenter {

	private IUploadavatarWidgetView iview;

	public UploadavatarPresenter(IUploadavatarWidgetView iview) {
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

	public void upload(String filePath) {
		iview.startRequestData();
		ControllerFactory.getUserController().uploadAvatar(filePath, new RequestDataCallback<UserDetailP>() {
			@Override
			public void dataCallback(UserDetailP user) {
				// Nothing moves on when checkReply rejects the reply, so the user stays to retry.
				if (checkReply(user)) {
					iview.updateSuccess(user.getError_reason());
					next();
				}
			}
		});
	}

	public void next() {
		// New users are sent to RegAnswerActivity with no form; others just close this page.
		if (RuntimeData.getInstance().whetherNew) {
			getAppController().goTo(RegAnswerActivity.class, null, false, -1);
		} else {
			iview.finish();
		}
	}
}
