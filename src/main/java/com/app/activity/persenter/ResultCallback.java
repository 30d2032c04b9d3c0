/*
 * Adapts RequestDataCallback for requests answered only with success or failure. It uses the
 * presenter's checkCallbackData, so a missing reply never reaches result.
 */
package com.app.activity.persenter;

import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;

/**
 * The reply of a request that only succeeds or fails: result gets whether it succeeded and the
 * server's message. A failed request (null reply) goes to the presenter's view as netUnablePrompt.
 */
public abstract class ResultCallback<T extends BaseProtocol> implements RequestDataCallback<T> {

	private final Presenter presenter;

	public ResultCallback(Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void dataCallback(T obj) {
		if (presenter.checkCallbackData(obj, true)) {
			// Success means the error equals ErrorNone; the server's reason is passed either way.
			result(obj.getError() == BaseProtocol.Error.ErrorNone.getValue(), obj.getError_reason());
		}
	}

	public abstract void result(boolean success, String msg);
}
