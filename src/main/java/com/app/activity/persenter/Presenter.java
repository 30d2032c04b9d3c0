/*
 * Gives each presenter its view, the shared app controller and two reply checks. checkCallbackData
 * only tests that a reply arrived. checkReply also ends the view's loading state and compares the
 * reply's error code with ErrorNone.
 */
package com.app.activity.persenter;

import android.content.Context;

import com.app.controller.ControllerFactory;
import com.app.controller.IAppController;
import com.app.model.protocol.BaseProtocol;
import com.app.ui.IView;

/**
 * Base of the presenters: the view it reports to, the app controller, and the check of a reply.
 */
public abstract class Presenter {

	public abstract void onCreate(Context context);

	public abstract void onDestroy();

	public abstract IView getIView();

	public IAppController getAppController() {
		// Fetched from ControllerFactory on every call rather than kept in a field.
		return ControllerFactory.getAppController();
	}

	protected boolean isNetAvailable() {
		return getAppController().isNetAvailable();
	}

	/**
	 * True when there is a reply to read. A null reply means the request failed; with flag set
	 * the view is told through netUnablePrompt. Callers still test the reply's error themselves.
	 */
	protected boolean checkCallbackData(BaseProtocol obj, boolean flag) {
		if (obj != null) {
			return true;
		}
		// getIView may be null here; the prompt is then skipped.
		if (flag && getIView() != null) {
			getIView().netUnablePrompt();
		}
		return false;
	}

	/**
	 * Ends the view's request and tells whether the reply is a good one; a reply with an error
	 * is reported through the view's requestDataFail with the server's reason.
	 */
	protected boolean checkReply(BaseProtocol obj) {
		// Runs before the checks so the loading state ends on every outcome; unlike
		// checkCallbackData, this line needs a non-null view.
		getIView().requestDataFinish();
		if (!checkCallbackData(obj, true)) {
			return false;
		}
		if (obj.getError() != BaseProtocol.Error.ErrorNone.getValue()) {
			getIView().requestDataFail(obj.getError_reason());
		}
		return obj.getError() == BaseProtocol.Error.ErrorNone.getValue();
	}
}
