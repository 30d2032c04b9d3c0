/*
 * Ties a user-detail save to its page: the progress dialog starts when the callback is built, so
 * build it as the request goes out.
 */
package com.app.ui;

import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserDetailP;

/**
 * A save made from a page: the saving progress shows until the answer, the server's word is
 * shown and the page closes once saved.
 */
public class SaveCallback implements RequestDataCallback<UserDetailP> {

	private final BaseActivity page;

	public SaveCallback(BaseActivity page) {
		this.page = page;
		page.showProgress(com.romance.moaionline.R.string.string_user_saving);
	}

	@Override
	public void dataCallback(UserDetailP obj) {
		page.hideProgress();
		// A null reply is taken as a network failure.
		if (obj == null) {
			page.netUnablePrompt();
		} else {
			// The server's reason is toasted on success and failure alike; only ErrorNone closes.
			page.showToast(obj.getError_reason());
			if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
				page.finish();
			}
		}
	}
}
