package com.app.msg;

/**
 * Passes the messages that arrive on to its observer.
 */
public class MsgReceiver {

	private IMsgObserver observer;

	public MsgReceiver() {
	}

	public MsgReceiver(IMsgObserver observer) {
		this.observer = observer;
	}
}
