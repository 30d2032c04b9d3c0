/*
 * The callback MsgReceiver calls with each message it parses from a broadcast.
 */
package com.app.msg;

import com.app.model.protocol.bean.MessageItemB;

/**
 * Told of each new message that arrives.
 */
public interface IMsgObserver {

	public void onNewMessage(MessageItemB message);
}
